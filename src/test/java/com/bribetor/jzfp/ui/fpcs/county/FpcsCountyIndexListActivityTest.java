/*
 * Opens the county measure project grid as admin and follows a project to its county search list.
 * The tests check the list heading and rows, the paged loading when a page request fails, and the
 * toast for a locked project, which starts no screen.
 */
package com.bribetor.jzfp.ui.fpcs.county;

import android.widget.GridView;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.MainActivity;
import com.bribetor.jzfp.ui.query.QueryIndexFragmentTest;
import com.bribetor.jzfp.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FpcsCountyIndexListActivityTest extends AppTestCase {

	/**
	 * The grid is ready once the 千村美丽 project text shows, so callers can click its items right
	 * away.
	 */
	private FpcsCountyIndexListActivity open() {
		MainActivity main = login("admin");
		QueryIndexFragmentTest.tile(main, 7).performClick();
		FpcsCountyIndexListActivity grid = next(main, FpcsCountyIndexListActivity.class);
		waitForText(grid, "千村美丽");
		return grid;
	}

	@Test
	public void aProjectListsTheCountiesWithItsMeasures() {
		FpcsCountyIndexListActivity grid = open();
		// Project 0 opens the county list with each county's measure and poverty state.
		shadowOf((GridView) grid.findViewById(R.id.gridview)).performItemClick(0);
		FpcsSearchListActivity list = next(grid, FpcsSearchListActivity.class);
		waitForText(list, "甘肃省  共3个县符合查询条件");
		String texts = texts(list.getWindow().getDecorView());
		assertTrue(texts, texts.contains("卫生扶贫查询结果"));
		assertTrue(texts, texts.contains("永登县\n有措施\n贫困县\n兰州市"));
		assertTrue(texts, texts.contains("榆中县\n无措施\n非贫困县\n兰州市"));
	}

	@Test
	public void aPageThatFailsOnTheNetworkIsAskedForAgain() throws Exception {
		FpcsCountyIndexListActivity grid = open();
		// The county list endpoint is replaced by 25 paged records named 县0 and so on, with item
		// and total count keys.
		StubServer many = serverWith(Constants.GET_COUNTY_FPCS_SEARCH_LIST, pages(25, "items", "totalcount", i -> Map.of("AREA_NAME", "县" + i)));
		try {
			shadowOf((GridView) grid.findViewById(R.id.gridview)).performItemClick(0);
			FpcsSearchListActivity list = next(grid, FpcsSearchListActivity.class);
			waitForText(list, "甘肃省  共25个县符合查询条件");
			// The shared helper checks that a page failing on the network is requested again until
			// all 25 rows load.
			nextPageAfterANetworkFailure(list.findViewById(R.id.village_listView), many, 25);
		} finally {
			many.stop();
		}
	}

	@Test
	public void aLockedProjectShowsTheMessage() {
		FpcsCountyIndexListActivity grid = open();
		// Project 5 is locked for this account: a toast shows and no screen is started.
		shadowOf((GridView) grid.findViewById(R.id.gridview)).performItemClick(5);
		assertEquals("您没有权限操作该功能！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(grid).getNextStartedActivity());
	}
}
