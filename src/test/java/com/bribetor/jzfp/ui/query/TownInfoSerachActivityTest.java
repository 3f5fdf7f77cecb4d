/*
 * Tests the town search screen opened by query tile 2. It covers the chained city, county and town
 * pickers, which read an area table that the screen fills from the server, and the locking of
 * levels above the user's own. pick() clicks an item in the newest dialog's list, so each pick
 * answers the picker that the click or pick before it opened.
 */
package com.bribetor.jzfp.ui.query;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.db.AreaCodeService;
import com.bribetor.jzfp.ui.MainActivity;
import com.bribetor.jzfp.ui.town.TownListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TownInfoSerachActivityTest extends AppTestCase {

	private TownInfoSerachActivity open(String account) {
		MainActivity main = login(account);
		// Tile 2 is the left half of the second row, code 160103.
		QueryIndexFragmentTest.tile(main, 2).performClick();
		return next(main, TownInfoSerachActivity.class);
	}

	/** Picks item i of the area list just shown. */
	private void pick(int i) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		shadowOf((ListView) dialog.findViewById(R.id.city_list)).performItemClick(i);
	}

	@Test
	public void picksCityCountyAndTownFromTheAreaTableAndSearches() {
		TownInfoSerachActivity search = open("admin");
		// the table is empty at first: the screen fills it from the server
		waitFor(() -> new AreaCodeService(search).findCityList().size() == 2);
		search.findViewById(R.id.ll_city).performClick();
		// The picks go city first, then county, then town. Each pick opens the next level's
		// dialog, and index 1 at town level is the town awaited below.
		pick(0);
		pick(0);
		pick(1);
		waitForText(search, "中堡镇");
		search.findViewById(R.id.bt_search).performClick();
		TownListActivity list = next(search, TownListActivity.class);
		waitForText(list, "中堡镇  共1个乡符合查询条件");
	}

	@Test
	public void levelsAboveTheUsersAreLocked() {
		TownInfoSerachActivity search = open("yongdeng");
		waitForText(search, "永登县");
		search.findViewById(R.id.ll_city).performClick();
		// City and county lie above the county account, so each refuses with a toast. reset()
		// clears the first toast so the second check sees a new one.
		assertEquals("您不能修改该数据！", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		search.findViewById(R.id.ll_county).performClick();
		assertEquals("您不能修改该数据！", ShadowToast.getTextOfLatestToast());
		search.findViewById(R.id.ll_town).performClick();
		// The town picker does open, listing the county's two towns.
		assertEquals(2, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.city_list)).getAdapter().getCount());
		ShadowDialog.getLatestDialog().dismiss();
		// With no town picked, the search passes on the user's own county code and name.
		search.findViewById(R.id.bt_search).performClick();
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals("620121000000", intent.getStringExtra("area_code"));
		assertEquals("永登县", intent.getStringExtra("area_name"));
	}
}
