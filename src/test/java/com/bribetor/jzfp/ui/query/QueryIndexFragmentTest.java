/*
 * Tests the query tab's eight tiles. Each tile starts its screen with a SerializableMap extra
 * whose value is the tile's code. tile() switches MainActivity to the tab and builds a tile from
 * the list adapter. It is public and static so the other query tests open tiles the same way.
 */
package com.bribetor.jzfp.ui.query;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.model.SerializableMap;
import com.bribetor.jzfp.ui.MainActivity;
import com.bribetor.jzfp.ui.county.PoorCountySearchActivity;
import com.bribetor.jzfp.ui.fpcs.county.FpcsCountyIndexListActivity;
import com.bribetor.jzfp.ui.fpcs.family.FpcsSearchIndexActivity;
import com.bribetor.jzfp.ui.fpcs.town.FpcsTownIndexListActivity;
import com.bribetor.jzfp.ui.fpcs.village.FpcsVillageIndexListActivity;
import com.bribetor.jzfp.ui.household.HouseholdSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class QueryIndexFragmentTest extends AppTestCase {

	/** The query tab's tile i (0 to 7, two per row), as its adapter makes it. */
	public static View tile(MainActivity main, int i) {
		// The tab button is clicked on every call, and the main looper is idled so the list and
		// its adapter exist before they are read.
		main.findViewById(R.id.btn_flow_market).performClick();
		ShadowLooper.idleMainLooper();
		ListView list = main.findViewById(R.id.query_listView);
		// Each list row holds two tiles: i / 2 picks the row, and even i gives the left half, odd
		// i the right. For example, tile 5 is the right half of row 2.
		return list.getAdapter().getView(i / 2, null, list).findViewById(i % 2 == 0 ? R.id.left_ll : R.id.right_ll);
	}

	@Test
	public void eachTileOpensItsScreenWithTheTile() {
		MainActivity main = login("admin");
		main.findViewById(R.id.btn_flow_market).performClick();
		waitForText(main, "行政乡查询");
		// screens[i] is the screen that tile i must start, in tab order.
		Class<?>[] screens = { HouseholdSearchActivity.class, VillageInfoSerachActivity.class, TownInfoSerachActivity.class,
				PoorCountySearchActivity.class, FpcsSearchIndexActivity.class, FpcsVillageIndexListActivity.class,
				FpcsTownIndexListActivity.class, FpcsCountyIndexListActivity.class };
		for (int i = 0; i < screens.length; i++) {
			tile(main, i).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// The codes run from 160101 for i = 0 to 160108 for i = 7.
			assertEquals("16010" + (i + 1), ((SerializableMap) intent.getSerializableExtra("dataMap")).getMap().get("value"));
		}
	}

	@Test
	public void tileWithoutTheRightShowsTheMessage() {
		MainActivity main = login("yongdeng");
		// Tile 3, code 160104, is refused for yongdeng with a toast and starts nothing.
		tile(main, 3).performClick();
		assertEquals("您没有权限操作该功能！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
