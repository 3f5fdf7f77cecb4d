/*
 * Tests the index splash screen opened from the home tab's first row. It covers what county,
 * province and village accounts see, how codes in Cache.noRights turn tiles into a refusal toast,
 * and how a failed reply is reported. The tests that change Cache build a new splash afterwards,
 * so the screen starts with the changed state.
 */
package com.bribetor.jzfp.ui.fpzs;

import android.view.View;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.utils.Cache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ZsSplashActivityTest extends ZsTestCase {

	@Test
	public void showsTheAreasIndexAsTheHomeTabRanksIt() {
		ZsSplashActivity splash = openSplash("yongdeng");
		// main is the MainActivity that openSplash stored. Its home tab already shows rank 1 and
		// the 86.05 that the splash repeats.
		String home = texts(main.getWindow().getDecorView());
		assertTrue(home, home.contains("第1名") && home.contains("86.05"));
		waitForText(splash, "86.05");
		String shown = texts(splash.getWindow().getDecorView());
		// The county's own 81.1% equals the city's fastest, against a city average of 63.1%.
		assertTrue(shown, shown.contains("1\n本市最快进度\n81.1%\n本市平均进度\n63.1%\n我县进度\n81.1%"));
	}

	@Test
	public void provinceSeesOnlyItsOwnProgressAndOpensTheRankList() {
		ZsSplashActivity splash = openSplash("admin");
		waitForText(splash, "我省进度");
		// The province has no right-hand comparison, which is INVISIBLE, and no top progress row,
		// which is GONE.
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.cs_jzzs_right_layout).getVisibility());
		assertEquals(View.GONE, splash.findViewById(R.id.top_jd_layout).getVisibility());
		splash.findViewById(R.id.csjzzs_layout).performClick();
		next(splash, FpzsRankListActivity.class);
	}

	@Test
	public void villageTapsOnCollectionAndCleaningDoNothingUnlessTheRightIsMissing() {
		ZsSplashActivity splash = openSplash("hongcheng");
		splash.findViewById(R.id.cjzs_layout).performClick();
		splash.findViewById(R.id.jgjdph_layout).performClick();
		// For a village account, these two taps start nothing and show no toast.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertNull(ShadowToast.getTextOfLatestToast());
		// Adding the code to noRights while this screen is live changes the very next tap, so the
		// right is checked at tap time.
		Cache.noRights.add("16020503");
		splash.findViewById(R.id.jgjdph_layout).performClick();
		assertEquals("您没有权限操作该功能！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutRight160202TheComparisonIsHiddenAndTheIndexTileRefuses() {
		openSplash("yongdeng");
		// The right is removed before a new splash is built, so the comparison is already hidden
		// when that screen is created.
		Cache.noRights.add("160202");
		ZsSplashActivity splash = Robolectric.buildActivity(ZsSplashActivity.class).setup().get();
		assertEquals(View.GONE, splash.findViewById(R.id.average_jd_layout).getVisibility());
		splash.findViewById(R.id.csjzzs_layout).performClick();
		assertEquals("您没有权限操作该功能！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void aFailedReplyShowsTheServersReason() {
		openSplash("yongdeng");
		// Pointing the cached area at a code the server does not know makes the reply fail, and
		// the toast carries the server's reason.
		Cache.USER_AREA_CODE.put("areaCode", "629999000000");
		Robolectric.buildActivity(ZsSplashActivity.class).setup();
		waitFor(() -> "获取数据失败，失败原因：无此地区".equals(ShadowToast.getTextOfLatestToast()));
	}
}
