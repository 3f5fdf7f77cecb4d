/*
 * Exercises the analysis tab's tiles and the list screens they open, using the stub server and, in
 * one test, a second stub that records requests. tile logs in, switches to the tab, waits for the
 * tile, taps it and follows the screen it starts. waitForRow and tapRow read every row through the
 * adapter, including rows below the visible area. The tests cover the rights check, drilling into
 * areas and back, switching household kinds, choosing year and quarter, and whether building a new
 * adapter leaves the shown list whole.
 */
package com.bribetor.jzfp.ui.analysis;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.FpcsFamilyBenefitAdapter;
import com.bribetor.jzfp.adapter.FpcxIncomeRankListAdapter;
import com.bribetor.jzfp.client.sys.SysClient;
import com.bribetor.jzfp.model.HouseHoldInfo;
import com.bribetor.jzfp.ui.MainActivity;
import com.bribetor.jzfp.ui.analysis.fpcs.FpcsFamilyBenefitListActivity;
import com.bribetor.jzfp.ui.analysis.fpcs.FpcsFamilyNotInComeListActivity;
import com.bribetor.jzfp.ui.analysis.fpcx.AnalysisUserListActivity;
import com.bribetor.jzfp.ui.analysis.fpcx.FpcxIncomeRankListActivity;
import com.bribetor.jzfp.ui.family.FSeachDetailActivity;
import com.bribetor.jzfp.utils.Cache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewAnalysisFragmentTest extends AppTestCase {

	/**
	 * tile assigns this field, so a test can keep tapping other tiles on the same home screen
	 * after its first call.
	 */
	private MainActivity main;

	/** Logs in, opens the analysis tab and taps the tile. */
	private <T extends Activity> T tile(String account, int tileId, Class<T> cls) {
		main = login(account);
		main.findViewById(R.id.btn_find).performClick();
		// The tab's views exist only once its fragment is attached, so the tile is polled for
		// instead of looked up at once.
		waitFor(() -> main.findViewById(tileId) != null);
		main.findViewById(tileId).performClick();
		return next(main, cls);
	}

	/** Waits until a row of the list shows the text, on the screen or below it. */
	private void waitForRow(Activity list, String text) {
		waitFor(() -> rows((ListView) list.findViewById(R.id.mlistView)).contains(text));
	}

	private void tapRow(Activity list, String text) {
		waitForRow(list, text);
		ListView view = (ListView) list.findViewById(R.id.mlistView);
		// A row matches only when its first text line is exactly the text; the added newline keeps
		// longer names that begin with it from matching.
		for (int i = 0; i < view.getCount(); i++)
			if (texts(view.getAdapter().getView(i, null, view)).startsWith(text + "\n")) view.performItemClick(null, i, i);
	}

	@Test
	public void tilesOpenTheirScreensWhenTheUserHasTheRight() {
		tile("admin", R.id.analysis_benefit_tv, FpcsFamilyBenefitListActivity.class);
		int[] tiles = { R.id.analysis_not_income_tv, R.id.analysis_user_tv, R.id.analysis_income_rank_tv };
		Class<?>[] screens = { FpcsFamilyNotInComeListActivity.class, AnalysisUserListActivity.class, FpcxIncomeRankListActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			// These tiles start their screen without waiting for a reply, so the started intent is
			// read straight after the click.
			main.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// Adding this code to Cache.noRights makes the income tile show the no-rights toast and
		// start nothing.
		Cache.noRights.add("16050201");
		main.findViewById(R.id.analysis_income_tv).performClick();
		assertEquals("您没有权限操作该功能！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void incomeListShowsAVillagesHouseholdsAndOpensOne() {
		FpcsFamilyNotInComeListActivity list = tile("hongcheng", R.id.analysis_income_tv, FpcsFamilyNotInComeListActivity.class);
		waitForText(list, "户措施收入统计");
		// Waiting for both the title and the total confirms the reply has been shown before a row
		// is tapped.
		waitForText(list, "合计(元)：6800");
		tapRow(list, "李秀兰");
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(FSeachDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The tapped household travels as a serializable extra, and its PK_ID must be the stub
		// record of that row.
		assertEquals("8a92a1b25a1c4e01015a1c5f2e7a0002", ((HouseHoldInfo) intent.getSerializableExtra("HouseHoldInfo")).PK_ID);
	}

	@Test
	public void notIncomeListDrillsDownAndBackOneLevel() {
		FpcsFamilyNotInComeListActivity list = tile("admin", R.id.analysis_not_income_tv, FpcsFamilyNotInComeListActivity.class);
		// Tapping a city loads its counties and adds the city to the breadcrumb row. The top-left
		// button then goes up one level instead of closing the screen.
		tapRow(list, "兰州市");
		waitForRow(list, "榆中县");
		assertTrue(texts(list.findViewById(R.id.horizontallistview)).contains("兰州市"));
		list.findViewById(R.id.top_left_btn).performClick();
		waitForRow(list, "天水市");
		assertFalse(texts(list.findViewById(R.id.horizontallistview)).contains("兰州市"));
		assertFalse(list.isFinishing());
	}

	@Test
	public void benefitListSwitchesBetweenPoorAndPreExitHouseholds() {
		FpcsFamilyBenefitListActivity list = tile("hongcheng", R.id.analysis_benefit_tv, FpcsFamilyBenefitListActivity.class);
		waitForText(list, "李秀兰");
		// Switching the household kind reloads the list, so a row of the first kind must be gone
		// once the other kind shows.
		list.findViewById(R.id.poor_state).performClick();
		waitForText(list, "张德福");
		assertFalse(texts(list.findViewById(R.id.mlistView)).contains("李秀兰"));
	}

	@Test
	public void aRowOfALongerCodeLeavesTheAreaShownForTheNextLoad() throws Exception {
		// a row of the province's list under a code longer than an area's
		Map<String, Object> reply = new SysClient().getChildBenefitList("620000000000", "P", "", "");
		Map<String, Object> row = ((List<Map<String, Object>>) ((Map<String, Object>) reply.get("data")).get("data")).get(0);
		row.put("areaName", "永登合作社");
		// This id has 14 digits, while area codes such as 620000000000 have 12, so the row is not
		// an area.
		row.put("areaId", "62012100000001");
		List<String> asked = new ArrayList<String>();
		StubServer other = serverWith("analysis/fpcs/get-rjsyph-child", p -> {
			asked.add(p.get("areaCode"));
			return reply;
		});
		try {
			FpcsFamilyBenefitListActivity list = tile("admin", R.id.analysis_benefit_tv, FpcsFamilyBenefitListActivity.class);
			tapRow(list, "永登合作社");
			list.findViewById(R.id.poor_state).performClick();
			// Two requests are expected: the first load and the reload after switching kind. Both
			// must carry the province code, which shows that tapping the longer-code row kept the
			// area shown.
			waitFor(() -> asked.size() == 2);
			assertEquals(List.of("620000000000", "620000000000"), asked);
		} finally {
			// The second stub keeps running until stopped here; the next test's @Before points the
			// app back at the shared stub.
			other.stop();
		}
	}

	@Test
	public void incomeRankFollowsTheChosenYearAndQuarter() {
		FpcxIncomeRankListActivity list = tile("admin", R.id.analysis_income_rank_tv, FpcxIncomeRankListActivity.class);
		waitForRow(list, "138540");
		// Before a year is chosen, the third-quarter button must not accept clicks.
		assertFalse(list.findViewById(R.id.collect_ji3_rb).isClickable());
		list.findViewById(R.id.collect_ji1_rb).performClick();
		waitForRow(list, "70740");
		list.findViewById(R.id.collect_year_tv).performClick();
		// The year choice opens a popup window; each child of content_ll is one year, matched by
		// its single text line.
		ViewGroup years = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.content_ll);
		for (int i = 0; i < years.getChildCount(); i++)
			if (texts(years.getChildAt(i)).equals("2015\n")) years.getChildAt(i).performClick();
		waitForRow(list, "36870");
		// After choosing 2015, the fourth quarter is checked and the list shows that year's
		// figure.
		assertTrue(((RadioButton) list.findViewById(R.id.collect_ji4_rb)).isChecked());
	}

	@Test
	public void aNewListOfFewerRowsLeavesTheShownListWhole() {
		FpcsFamilyBenefitListActivity benefit = tile("admin", R.id.analysis_benefit_tv, FpcsFamilyBenefitListActivity.class);
		waitForRow(benefit, "兰州市");
		// Only the constructor is called here; the rows read next must still hold the data shown
		// before.
		new FpcsFamilyBenefitAdapter(benefit, new ArrayList<Map<String, Object>>(), false);
		assertTrue(rows((ListView) benefit.findViewById(R.id.mlistView)).contains("兰州市"));
		// A second tile call logs in again and replaces main with a new home screen.
		FpcxIncomeRankListActivity rank = tile("admin", R.id.analysis_income_rank_tv, FpcxIncomeRankListActivity.class);
		waitForRow(rank, "138540");
		new FpcxIncomeRankListAdapter(rank, new ArrayList<Map<String, Object>>(), "2016");
		assertTrue(rows((ListView) rank.findViewById(R.id.mlistView)).contains("138540"));
	}
}
