/*
 * Tests MainActivity's home tab for three account levels. The county sees its rank among the
 * city's counties, the village gets village wording and no score range, and the province sees no
 * rank. It also checks that the module tiles start their screens or refuse with a toast, and that
 * notices open from both the ticker and the full list. Finally it checks that an id returned by
 * the scanner opens a household or shows the server's message. scan() feeds the result back
 * through the shadow, then waits for the lookup dialog to close before the caller reads the next
 * intent or toast.
 */
package com.bribetor.jzfp.ui.index;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.model.HouseHoldInfo;
import com.bribetor.jzfp.ui.MainActivity;
import com.bribetor.jzfp.ui.family.FSeachDetailActivity;
import com.bribetor.jzfp.ui.fpcs.family.ElevenFpcsListActivity;
import com.bribetor.jzfp.ui.fpcx.FpcxSplashActivity;
import com.bribetor.jzfp.ui.fpdx.FpdxMainActivity;
import com.bribetor.jzfp.ui.fpzs.ZsSplashActivity;
import com.bribetor.jzfp.ui.notice.NoticeListActivity;
import com.bribetor.jzfp.ui.notice.NoticeViewActivity;
import com.bribetor.jzfp.ui.zhzq.ZhzqMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import scanner.CaptureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewIndexFragmentTest extends AppTestCase {

	/**
	 * The title of the first notice, used to wait until the ticker has loaded.
	 */
	private static final String FIRST_NOTICE = "关于开展2016年第三季度贫困户信息采集的通知";

	@Test
	public void countyDashboardRanksAmongTheCitysCounties() {
		MainActivity main = login("yongdeng");
		String shown = texts(main.getWindow().getDecorView());
		assertTrue(shown, shown.contains("永登县\n第1名\n"));
		// The percentage beaten is matched by pattern only, never by value.
		assertTrue(shown, shown.matches("(?s).*战胜了本市\\d+%的县.*"));
		// the score range belongs to the alternative first row, shown when the area has no siblings
		String range = ((TextView) main.findViewById(R.id.highestScore)).getText().toString();
		assertTrue(range, range.matches("本市最高得分:[\\d.]+,最低得分:[\\d.]+"));
	}

	@Test
	public void villageWordingAndNoScoreRangeWithoutRight16020504() {
		MainActivity main = login("hongcheng");
		String shown = texts(main.getWindow().getDecorView());
		assertTrue(shown, shown.matches("(?s).*战胜了本乡镇\\d+%的贫困村.*"));
		// For this account, which lacks right 16020504, the range view is GONE.
		assertEquals(View.GONE, main.findViewById(R.id.highestScore).getVisibility());
	}

	@Test
	public void provinceShowsNoRank() {
		MainActivity main = login("admin");
		String shown = texts(main.getWindow().getDecorView());
		assertTrue(shown, shown.contains("甘肃省"));
		// The province name is shown, but no rank sentence.
		assertFalse(shown, shown.contains("战胜了"));
	}

	@Test
	public void tilesOpenTheirModules() {
		MainActivity main = login("admin");
		// The two arrays are paired by index, so tile i must start screens[i].
		int[] tiles = { R.id.first_line_layout, R.id.fpdx_layout, R.id.fpcs_layout, R.id.fpcx_layout, R.id.rcgl_layout };
		Class<?>[] screens = { ZsSplashActivity.class, FpdxMainActivity.class, ElevenFpcsListActivity.class,
				FpcxSplashActivity.class, ZhzqMainActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			// getNextStartedActivity takes each intent off the queue, so each click is checked on
			// its own.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void tileWithoutRightShowsMessageAndOpensNothing() {
		MainActivity main = login("yongdeng");
		// yongdeng lacks the rcgl right, so the tap gives a toast and starts nothing.
		main.findViewById(R.id.rcgl_layout).performClick();
		assertEquals("您没有权限操作该功能！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void tickerNoticeOpensItsView() {
		MainActivity main = login("admin");
		waitForText(main, FIRST_NOTICE);
		// Item 0 of the ticker opens the notice view with that notice's body.
		shadowOf((ListView) main.findViewById(R.id.notice_list)).performItemClick(0);
		NoticeViewActivity view = next(main, NoticeViewActivity.class);
		waitForText(view, "请于10月20日前完成第三季度贫困户收入及帮扶措施信息采集，并逐户核实录入。");
	}

	@Test
	public void moreListsNoticesEachOpeningItsView() {
		MainActivity main = login("admin");
		waitForText(main, FIRST_NOTICE);
		((ListView) main.findViewById(R.id.notice_list)).getChildAt(0).findViewById(R.id.notice_more).performClick();
		NoticeListActivity list = next(main, NoticeListActivity.class);
		// Item 3 is clicked only after a notice date has appeared in the list.
		waitForText(list, "2016-07-01");
		shadowOf((ListView) list.findViewById(R.id.listView)).performItemClick(3);
		NoticeViewActivity view = next(list, NoticeViewActivity.class);
		waitForText(view, "上半年全省各地扎实推进精准扶贫各项措施，计划脱贫任务进展顺利。");
	}

	/** Presses the home tab's scan button and hands back the id as the scanner does. */
	private Dialog scan(MainActivity main, String id) {
		main.findViewById(R.id.top_right_btn).performClick();
		Intent scanner = shadowOf(main).getNextStartedActivity();
		// The scan button must start CaptureActivity. receiveResult then returns RESULT_OK with
		// the id under CaptureActivity.RESULT.
		assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
		shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.RESULT, id));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The lookup shows a dialog at once, and the caller checks its results only after that
		// dialog closes.
		assertTrue(dialog.isShowing());
		waitFor(() -> !dialog.isShowing());
		return dialog;
	}

	@Test
	public void scanOpensTheHousehold() {
		MainActivity main = login("admin");
		scan(main, "8a92a1b25a1c4e01015a1c5f2e7a0001");
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(FSeachDetailActivity.class.getName(), page.getComponent().getClassName());
		// A known id opens the household page, and its HouseHoldInfo carries the household's name
		// and the year 2016.
		HouseHoldInfo household = (HouseHoldInfo) page.getSerializableExtra("HouseHoldInfo");
		assertEquals("张德福", household.PERSON_NAME);
		assertEquals("2016", household.YEAR);
	}

	@Test
	public void scanOfUnknownIdShowsServerMessage() {
		MainActivity main = login("admin");
		scan(main, "nosuchhousehold");
		// An unknown id shows the server's message and starts nothing.
		assertEquals("未找到该户信息", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
