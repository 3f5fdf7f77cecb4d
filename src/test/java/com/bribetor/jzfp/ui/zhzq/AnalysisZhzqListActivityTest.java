/*
 * Drives the analysis list from login and checks the flattened text of its rows, a drill-down to a
 * child area and back, a household row opening the household page, and the search dialog's date
 * window and family filter. Dialogs are read through Robolectric's latest-dialog shadow, so each
 * lookup has to follow the click that opened it.
 */
package com.bribetor.jzfp.ui.zhzq;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.model.HouseHoldInfo;
import com.bribetor.jzfp.ui.MainActivity;
import com.bribetor.jzfp.ui.family.FSeachDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnalysisZhzqListActivityTest extends AppTestCase {

	/**
	 * Every test enters the same way: the main screen's layout opens the module's main activity,
	 * and that activity's analysis button opens the list.
	 */
	private AnalysisZhzqListActivity open(String account) {
		MainActivity main = login(account);
		main.findViewById(R.id.rcgl_layout).performClick();
		ZhzqMainActivity zhzq = next(main, ZhzqMainActivity.class);
		zhzq.findViewById(R.id.zhzq_analysis_btn).performClick();
		return next(zhzq, AnalysisZhzqListActivity.class);
	}

	/** Picks the date on the wheel that the date field opens and confirms it. */
	private static void pick(Dialog search, int field, int year, int month) {
		search.findViewById(field).performClick();
		// The wheel is whichever dialog opened last, so it has to be read right after the field's
		// click.
		Dialog wheel = ShadowDialog.getLatestDialog();
		((NumberPicker) wheel.findViewById(R.id.timepicker_year)).setValue(year);
		((NumberPicker) wheel.findViewById(R.id.timepicker_month)).setValue(month);
		((NumberPicker) wheel.findViewById(R.id.timepicker_day)).setValue(1);
		wheel.findViewById(R.id.custom_alert_left_btn).performClick();
	}

	@Test
	public void countsByTypeDrillDownAndBack() {
		AnalysisZhzqListActivity analysis = open("admin");
		waitForText(analysis, "兰州市");
		// Each share is of the city's 3 households, so 1 of 3 gives 33% and 2 of 3 gives 67%. The
		// type rows add up to 4, so one household counts under more than one type.
		assertTrue(texts(analysis.getWindow().getDecorView()).contains("兰州市\n3\n15\n冰雹\n1\n4\n33%\n干旱\n2\n11\n67%\n洪涝\n1\n6\n33%\n收起\n天水市\n1\n5\n展开"));
		ListView list = (ListView) analysis.findViewById(R.id.mlistView);
		list.performItemClick(null, 0, 0);
		waitForText(analysis, "永登县");
		waitFor(() -> texts(analysis.findViewById(R.id.horizontallistview)).contains("甘肃省\n > 兰州市"));
		// Back leaves the child level and returns to the city list instead of closing the
		// activity.
		analysis.onBackPressed();
		waitForText(analysis, "天水市");
	}

	@Test
	public void householdRowOpensTheHouseholdPage() {
		AnalysisZhzqListActivity analysis = open("hongcheng");
		waitForText(analysis, "王建国");
		((ListView) analysis.findViewById(R.id.mlistView)).performItemClick(null, 1, 1);
		// The household page starts after the click is handled, so the test waits for the intent.
		waitFor(() -> shadowOf(analysis).peekNextStartedActivity() != null);
		Intent intent = shadowOf(analysis).getNextStartedActivity();
		assertEquals(FSeachDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("8a92a1b25a1c4e01015a1c5f2e7a0003", ((HouseHoldInfo) intent.getSerializableExtra("HouseHoldInfo")).PK_ID);
	}

	@Test
	public void searchFiltersByDateWindowAndFamilyType() {
		AnalysisZhzqListActivity analysis = open("admin");
		waitForText(analysis, "兰州市");
		analysis.findViewById(R.id.layout_search).performClick();
		Dialog search = ShadowDialog.getLatestDialog();
		pick(search, R.id.starttime_tv, 2016, 7);
		// An end month before the start month only raises a toast and keeps the dialog open, so
		// the end can be picked again below.
		pick(search, R.id.endtime_tv, 2016, 6);
		search.findViewById(R.id.confirm_button).performClick();
		assertEquals("开始时间不能早于结束时间！", ShadowToast.getTextOfLatestToast());
		pick(search, R.id.endtime_tv, 2016, 12);
		search.findViewById(R.id.confirm_button).performClick();
		// 2016-07-01 to 2016-12-01: the drought and the flood
		waitForText(analysis, "兰州市\n2\n11\n干旱\n2\n11\n100%\n洪涝\n1\n6\n50%\n收起\n天水市\n0\n0\n展开");
		analysis.findViewById(R.id.layout_search).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.fpk_family_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		waitForText(analysis, "兰州市\n1\n5\n干旱\n1\n5\n100%\n");
	}
}
