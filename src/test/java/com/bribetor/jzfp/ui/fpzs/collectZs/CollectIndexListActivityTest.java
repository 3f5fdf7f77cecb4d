/*
 * Tests the collection progress list opened from the cjzs tile. It covers the town ranking,
 * drilling from a town down to its villages, back popping one level at a time, and the year and
 * quarter controls that reload the list. tapRow finds a row by the CNAME of its Map item and
 * clicks it through the list's item click.
 */
package com.bribetor.jzfp.ui.fpzs.collectZs;

import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.fpzs.ZsTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectIndexListActivityTest extends ZsTestCase {

	@Test
	public void countySeesItsTownsRankedByCollectionProgress() {
		CollectIndexListActivity list = open("yongdeng", R.id.cjzs_layout, CollectIndexListActivity.class);
		// The order is by percentage, not count: 135/150 = 90.0% comes before 162/216 = 75.0%.
		waitForText(list, "中堡镇\n150\n135\n90.0%\n红城镇\n216\n162\n75.0%");
	}

	@Test
	public void townRowsDrillDownVillageRowsDoNotAndBackPopsALevelThenLeaves() {
		CollectIndexListActivity list = open("yongdeng", R.id.cjzs_layout, CollectIndexListActivity.class);
		waitForText(list, "红城镇");
		// A town row drills down to its villages, but a village row leaves the list showing
		// villages.
		tapRow(list, "红城镇");
		waitForText(list, "红城村");
		tapRow(list, "玉山村");
		// After one drill-down and the ignored village tap, the horizontal strip holds two
		// entries.
		assertEquals(2, ((AdapterView<?>) list.findViewById(R.id.horizontallistview)).getAdapter().getCount());
		assertTrue(texts(list.findViewById(R.id.mlistView)).contains("玉山村"));
		// The first back returns to the towns without finishing the activity. The second back
		// finishes it.
		list.findViewById(R.id.top_left_btn).performClick();
		waitForText(list, "中堡镇");
		assertFalse(list.isFinishing());
		list.findViewById(R.id.top_left_btn).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void theBarShowsTheCollectYearAndQuarterAndItsPopupListsTheYears() {
		CollectIndexListActivity list = open("yongdeng", R.id.cjzs_layout, CollectIndexListActivity.class);
		waitForText(list, "中堡镇");
		TextView year = (TextView) list.findViewById(R.id.collect_year_tv);
		// The bar opens on 2016 with the second quarter checked and the third quarter not
		// clickable.
		assertEquals("2016", year.getText().toString());
		assertTrue(((RadioButton) list.findViewById(R.id.collect_ji2_rb)).isChecked());
		assertFalse(list.findViewById(R.id.collect_ji3_rb).isClickable());
		year.performClick();
		// The year popup is the latest PopupWindow recorded by the application shadow, and
		// content_ll holds its entries.
		ViewGroup years = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.content_ll);
		assertEquals("2016\n2015\n", texts(years));
		// Clicking child 2 of the popup leaves the fourth quarter checked, and the list reloads.
		years.getChildAt(2).performClick();
		assertTrue(((RadioButton) list.findViewById(R.id.collect_ji4_rb)).isChecked());
		waitForText(list, "中堡镇");
	}

	@Test
	public void aQuarterShowsItsOwnProgress() {
		CollectIndexListActivity list = open("yongdeng", R.id.cjzs_layout, CollectIndexListActivity.class);
		waitForText(list, "红城镇\n216\n162\n75.0%");
		list.findViewById(R.id.collect_ji1_rb).performClick();
		// The first quarter on its own shows 120 of 120, or 100.0%, against 162 of 216 for the
		// default second quarter.
		waitForText(list, "红城镇\n120\n120\n100.0%");
	}

	private void tapRow(CollectIndexListActivity list, String name) {
		ListView view = (ListView) list.findViewById(R.id.mlistView);
		// Each matching row is built afresh from the adapter and clicked, with both position and
		// id set to i. Every row with that CNAME is clicked, and nothing happens when none
		// matches.
		for (int i = 0; i < view.getCount(); i++)
			if (name.equals(((Map<?, ?>) view.getItemAtPosition(i)).get("CNAME")))
				view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
	}
}
