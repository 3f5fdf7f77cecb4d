/*
 * Drives the home screen after a stub-server login. Tab buttons change which fragment is visible
 * and which button is selected, and a recreated screen comes back on the first tab.
 * Constants.indexStr chooses a tab on the next resume and is then cleared. A second back press
 * finishes the activity only within two seconds of the first. A push message posts a notification
 * that opens the home screen. The shown helper also checks that no two added fragments are visible
 * at once.
 */
package com.bribetor.jzfp.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.analysis.NewAnalysisFragment;
import com.bribetor.jzfp.ui.index.NewIndexFragment;
import com.bribetor.jzfp.ui.work.WorkIndexFragment;
import com.bribetor.jzfp.utils.Constants;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

	/** The one fragment of the container that is added and not hidden. */
	private static Class<?> shown(MainActivity main) {
		Class<?> shown = null;
		// Null entries are skipped before the added and hidden checks are read.
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f != null && f.isAdded() && !f.isHidden()) {
				// The check sits inside the loop, so a second visible fragment fails at once with
				// this message.
				assertNull("two tabs shown", shown);
				shown = f.getClass();
			}
		return shown;
	}

	@Test
	public void tabButtonsSwitchFragments() {
		MainActivity main = login("admin");
		assertEquals(NewIndexFragment.class, shown(main));
		main.findViewById(R.id.btn_find).performClick();
		// The click only commits a transaction; executing the pending ones applies the switch
		// before shown() reads it.
		main.getSupportFragmentManager().executePendingTransactions();
		assertEquals(NewAnalysisFragment.class, shown(main));
		assertTrue(main.findViewById(R.id.btn_find).isSelected());
		assertFalse(main.findViewById(R.id.btn_main).isSelected());
		main.findViewById(R.id.btn_main).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		assertEquals(NewIndexFragment.class, shown(main));
		assertFalse(main.findViewById(R.id.btn_find).isSelected());
	}

	@Test
	public void recreatedScreenShowsOneTab() {
		login("admin");
		// login only sets up the logged-in state; the screen under test is a separate instance
		// built by this controller.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		c.get().findViewById(R.id.btn_find).performClick();
		// recreate rebuilds the activity from its saved state. The analysis tab picked before must
		// not survive as a visible fragment, and the screen must come back on the first tab.
		MainActivity main = c.recreate().get();
		main.getSupportFragmentManager().executePendingTransactions();
		assertEquals(NewIndexFragment.class, shown(main));
		assertTrue(main.findViewById(R.id.btn_main).isSelected());
	}

	@Test
	public void indexStrSelectsTabOnceOnResume() {
		login("admin");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		// "3" picks the fourth button in the order main, flow market, find, mine, which shows
		// WorkIndexFragment.
		Constants.indexStr = "3";
		c.pause().resume();
		main.getSupportFragmentManager().executePendingTransactions();
		assertEquals(WorkIndexFragment.class, shown(main));
		assertTrue(main.findViewById(R.id.btn_mine).isSelected());
		// The value is consumed on resume, so the later pause and resume keep the tab the user
		// picked by hand.
		assertNull(Constants.indexStr);
		main.findViewById(R.id.btn_main).performClick();
		c.pause().resume();
		main.getSupportFragmentManager().executePendingTransactions();
		assertEquals(NewIndexFragment.class, shown(main));
	}

	@Test
	public void secondBackWithinTwoSecondsExits() throws Exception {
		MainActivity main = login("admin");
		main.onBackPressed();
		assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// Waiting past two seconds makes the first press stale: the next press only shows the hint
		// again, and the one after it exits.
		Thread.sleep(2100);
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void pushPostsNotificationThatOpensMain() {
		MainActivity main = login("admin");
		// Builder id 2 must already be registered by the time login has opened the home screen.
		assertNotNull(XGPushManager.getPushNotificationBuilder(2));
		assertTrue(XGPushManager.deliver("新通知", "请及时更新贫困户信息"));
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is read back under id 1, and its custom content view is inflated so its
		// texts can be checked.
		Notification n = shadowOf(nm).getNotification(1);
		String shown = texts(n.contentView.apply(main, null));
		assertTrue(shown, shown.contains("新通知") && shown.contains("请及时更新贫困户信息"));
		assertEquals(MainActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
