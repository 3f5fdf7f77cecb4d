/*
 * Checks the home tile that lists eleven measure figures for the yongdeng account's county. The
 * open helper waits for the county name and for the list to hold 11 rows. The tests switch between
 * poor and pre-exit households with the poor icon, count shown dialogs to show that each type is
 * fetched once and then kept, and show that a switch failing on the network keeps no list for the
 * other type.
 */
package com.bribetor.jzfp.ui.fpcs.family;

import android.widget.ListView;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.MainActivity;
import com.bribetor.jzfp.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ElevenFpcsListActivityTest extends AppTestCase {

	/** The home tile 扶贫措施 opens the measure figures of the user's county, poor households first. */
	private ElevenFpcsListActivity open() {
		MainActivity main = login("yongdeng");
		main.findViewById(R.id.fpcs_layout).performClick();
		ElevenFpcsListActivity screen = next(main, ElevenFpcsListActivity.class);
		waitForText(screen, "永登县");
		// The list is counted as 11 rows before any row is read, so all measure rows exist.
		waitFor(() -> ((ListView) screen.findViewById(R.id.listView)).getCount() == 11);
		return screen;
	}

	@Test
	public void tileListsPoorHouseholdsPerMeasure() {
		ElevenFpcsListActivity screen = open();
		ListView list = (ListView) screen.findViewById(R.id.listView);
		// 社会救助: 李秀兰 and 刘桂芳 (poor in 2016, in 永登县); 马占山 of 榆中县 is outside
		assertEquals("社会救助\n贫困户：2户\n", row(list, 5));
		assertEquals("易地搬迁\n贫困户：0户\n", row(list, 4));
	}

	@Test
	public void switchShowsPreExitHouseholdsAndKeepsEachList() {
		ElevenFpcsListActivity screen = open();
		ListView list = (ListView) screen.findViewById(R.id.listView);
		// The number of dialogs shown so far is the baseline; the first switch adds one loading
		// dialog and later switches add none.
		int dialogs = ShadowDialog.getShownDialogs().size();
		screen.findViewById(R.id.poor_icon).performClick();
		waitForText(screen, "预脱贫户：2户");
		assertEquals("精准贷款\n预脱贫户：2户\n", row(list, 0));
		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
		// back to P and again to Y: both lists are kept, nothing more is fetched
		screen.findViewById(R.id.poor_icon).performClick();
		// Running the main looper applies the switch before the row is read.
		ShadowLooper.idleMainLooper();
		assertEquals("社会救助\n贫困户：2户\n", row(list, 5));
		screen.findViewById(R.id.poor_icon).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(texts(list).contains("预脱贫户"));
		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void aSwitchThatFailsOnTheNetworkKeepsNoListForTheOtherType() {
		ElevenFpcsListActivity screen = open();
		ListView list = (ListView) screen.findViewById(R.id.listView);
		// With the app pointed at no server the switch request fails and the network error toast
		// shows.
		pointAtNoServer();
		screen.findViewById(R.id.poor_icon).performClick();
		waitFor(() -> Constants.SYS_NET_ERROY.equals(ShadowToast.getTextOfLatestToast()));
		pointAt(server);
		screen.findViewById(R.id.poor_icon).performClick();
		// Two presses end on the pre-exit type again, whose list must be fetched now because the
		// failed switch kept none.
		screen.findViewById(R.id.poor_icon).performClick();
		waitForText(screen, "预脱贫户：2户");
		assertEquals("精准贷款\n预脱贫户：2户\n", row(list, 0));
	}

	private String row(ListView list, int position) {
		// Builds the row fresh from the adapter and joins its texts, so rows need not be on
		// screen.
		return texts(list.getAdapter().getView(position, null, list));
	}
}
