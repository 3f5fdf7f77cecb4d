/*
 * Drives the household list of the analysis screen through the filter popup, from the main
 * screen's search button to the list the popup reloads. The helper methods open the list as the
 * admin account, then open the popup and wait for its two seek bars to settle on the values they
 * start from before any button is pressed. The tests check the heading and share texts after
 * confirm and reset, that a score of 0 survives reopening the popup, and which house option reset
 * highlights when the popup is built directly from two filter conditions.
 */
package com.bribetor.jzfp.ui.analysis.fpcx;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.model.AnalysisFilterCondition;
import com.bribetor.jzfp.ui.MainActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.view.AnalysisFilterConditionPopuwindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AnalysisUserListActivityTest extends AppTestCase {

	private AnalysisUserListActivity open() {
		MainActivity main = login("admin");
		main.findViewById(R.id.btn_find).performClick();
		// The analysis entry appears only after the search button is handled, so the click waits
		// for the view to exist.
		waitFor(() -> main.findViewById(R.id.analysis_user_tv) != null);
		main.findViewById(R.id.analysis_user_tv).performClick();
		return next(main, AnalysisUserListActivity.class);
	}

	/** Opens the filter popup and waits until its bars have moved to the values it starts from. */
	private View filter(AnalysisUserListActivity list, String score, String money) {
		list.findViewById(R.id.top_right_btn).performClick();
		// Robolectric records each popup window shown, so the latest one is the filter just opened
		// by the top right button.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		settled(popup, score, money);
		return popup;
	}

	/**
	 * Waits until the bars' threads have made their last step (the texts show the target from the
	 * start, the bars reach it only at the end), then pauses as a person would before the next press.
	 */
	private void settled(View popup, String score, String money) {
		SeekBar scoreBar = (SeekBar) popup.findViewById(R.id.seekBar01), moneyBar = (SeekBar) popup.findViewById(R.id.seekBar02);
		// The bars and the texts must both match, because the texts show the target at once while
		// the bars only reach it on their last step.
		waitFor(() -> scoreBar.getProgress() == Integer.parseInt(score) && moneyBar.getProgress() == Integer.parseInt(money)
				&& text(popup, R.id.score).equals(score) && text(popup, R.id.money).equals(money));
		try {
			// A fixed pause of 200 ms after settling; an interrupt turns into a test failure
			// rather than being swallowed.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Reads a TextView inside the popup by id as a plain string, for comparing with the expected
	 * score and money.
	 */
	private static String text(View popup, int id) {
		return ((TextView) popup.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheAreasHouseholdsMeetingTheStartingThresholds() {
		AnalysisUserListActivity list = open();
		waitForText(list, "指标得分≥60分、人均可支配收入>3000元、有安全稳固住房的贫困户");
		waitForText(list, "天水市");
		waitForText(list, "76.9%");
	}

	@Test
	public void filterConfirmReloadsWithChosenValuesAndResetRestoresStart() {
		AnalysisUserListActivity list = open();
		waitForText(list, "76.9%");
		// The score is typed into its text rather than dragged on the bar, and the heading after
		// confirm shows 85 with money left at 3000.
		View popup = filter(list, "60", "3000");
		((TextView) popup.findViewById(R.id.score)).setText("85");
		popup.findViewById(R.id.no_house).performClick();
		popup.findViewById(R.id.confirm_button).performClick();
		waitForText(list, "指标得分≥85分、人均可支配收入>3000元、无安全稳固住房的贫困户");
		waitForText(list, "25.0%");

		// Reopening must start from the values just confirmed, 85 and 3000, so the popup keeps the
		// last chosen filter.
		popup = filter(list, "85", "3000");
		popup.findViewById(R.id.reset_button).performClick();
		// Reset moves the bars back to 60 and 3000, so the test waits for them again before
		// confirming.
		settled(popup, "60", "3000");
		popup.findViewById(R.id.confirm_button).performClick();
		waitForText(list, "指标得分≥60分、人均可支配收入>3000元、有安全稳固住房的贫困户");
		waitForText(list, "76.9%");
	}

	@Test
	public void aScoreOf0StaysWhenTheFilterIsOpenedAgain() {
		AnalysisUserListActivity list = open();
		waitForText(list, "76.9%");
		View popup = filter(list, "60", "3000");
		((TextView) popup.findViewById(R.id.score)).setText("0");
		popup.findViewById(R.id.confirm_button).performClick();
		waitForText(list, "指标得分≥0分、人均可支配收入>3000元、有安全稳固住房的贫困户");
		// Opening again must settle on 0, not fall back to 60, and confirming keeps the 0 heading.
		filter(list, "0", "3000").findViewById(R.id.confirm_button).performClick();
		waitForText(list, "指标得分≥0分、人均可支配收入>3000元、有安全稳固住房的贫困户");
	}

	@Test
	public void resetToAStartWithoutAHouseHighlightsNoHouse() {
		AnalysisUserListActivity list = open();
		// A one element array lets the callback lambda store the chosen house value, since a
		// captured local must be effectively final.
		String[] house = new String[1];
		// The two conditions differ only in the house value, "0" and "1"; the callback records
		// what confirm passes as isHasHouse.
		AnalysisFilterConditionPopuwindow window = AnalysisFilterConditionPopuwindow.init(list, "2", new AnalysisFilterCondition(60, 3000, 0, "0",
				Cache.collectYear), new AnalysisFilterCondition(60, 3000, 0, "1", Cache.collectYear), (score, money, percent, isHasHouse, year) -> house[0] = isHasHouse);
		window.showAtLocation(list.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		View popup = window.getContentView();
		// The bars move to their start values on their own threads, so reset is pressed only once
		// they have settled.
		settled(popup, "60", "3000");
		popup.findViewById(R.id.reset_button).performClick();
		settled(popup, "60", "3000");
		// The chosen option is drawn in white and the other in black, so after reset no_house is
		// the highlighted one.
		assertEquals(Color.WHITE, ((TextView) popup.findViewById(R.id.no_house)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) popup.findViewById(R.id.has_house)).getCurrentTextColor());
		popup.findViewById(R.id.confirm_button).performClick();
		// Confirm hands the highlighted option to the callback, here "0".
		assertEquals("0", house[0]);
	}
}
