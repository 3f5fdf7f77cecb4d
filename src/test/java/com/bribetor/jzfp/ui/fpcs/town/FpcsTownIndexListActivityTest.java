/*
 * Opens the town measure project grid for the yongdeng account and its project 1, then checks the
 * town list and one town's measures. A second test serves 25 paged towns and checks that a page
 * failing on the network is asked for again.
 */
package com.bribetor.jzfp.ui.fpcs.town;

import android.widget.GridView;
import android.widget.ListView;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.MainActivity;
import com.bribetor.jzfp.ui.query.QueryIndexFragmentTest;

import org.junit.Test;

import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FpcsTownIndexListActivityTest extends AppTestCase {

	private FpcsTownSearchListActivity open() {
		MainActivity main = login("yongdeng");
		// Tile 6 of the query index opens the project grid, ready once 卫生扶贫 shows.
		QueryIndexFragmentTest.tile(main, 6).performClick();
		FpcsTownIndexListActivity grid = next(main, FpcsTownIndexListActivity.class);
		waitForText(grid, "卫生扶贫");
		shadowOf((GridView) grid.findViewById(R.id.gridview)).performItemClick(1);
		return next(grid, FpcsTownSearchListActivity.class);
	}

	@Test
	public void aProjectListsTheTownsAndATownItsMeasuresOfTheProject() {
		FpcsTownSearchListActivity list = open();
		waitForText(list, "永登县  共2个乡符合查询条件");
		String texts = texts(list.getWindow().getDecorView());
		assertTrue(texts, texts.contains("中堡镇\n无措施"));
		ListView view = list.findViewById(R.id.village_listView);
		// The second row's town_list_item is clicked on a fresh view from the adapter to open that
		// town's measures.
		view.getAdapter().getView(1, null, view).findViewById(R.id.town_list_item).performClick();
		TownMeasureSpecListActivity spec = next(list, TownMeasureSpecListActivity.class);
		waitForText(spec, "乡卫生院设备更新");
		texts = texts(spec.getWindow().getDecorView());
		// The measure screen's texts must begin with the title, the town and the project name and
		// year in this order.
		assertTrue(texts, texts.startsWith("返回\n卫生扶贫\n红城镇\n项目名称\n卫生扶贫\n实施年度\n2016\n"));
	}

	@Test
	public void aPageThatFailsOnTheNetworkIsAskedForAgain() throws Exception {
		// The stub is set up before open, since open starts the list and its first request.
		StubServer many = serverWith("town/town-fpcs-list/list", pages(25, "items", "totalcount", i -> Map.of("AREA_NAME", "乡" + i)));
		try {
			FpcsTownSearchListActivity list = open();
			waitForText(list, "永登县  共25个乡符合查询条件");
			nextPageAfterANetworkFailure(list.findViewById(R.id.village_listView), many, 25);
		} finally {
			many.stop();
		}
	}
}
