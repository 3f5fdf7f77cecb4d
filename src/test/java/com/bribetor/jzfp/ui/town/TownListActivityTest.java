/*
 * Tests the town result list started with area_code and area_name extras. It covers its rows,
 * paging by 20 with a footer while more towns remain, asking again after a network failure, and
 * the path from a town to its measures and then one measure's fields. The paging tests swap in a
 * 25-town server and stop it in finally.
 */
package com.bribetor.jzfp.ui.town;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.fpcs.town.TownMeasuresSubListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TownListActivityTest extends AppTestCase {

	/** As TownInfoSerachActivity starts it. */
	private TownListActivity open(String code, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TownListActivity.class);
		intent.putExtra("area_code", code);
		intent.putExtra("area_name", name);
		// setup() takes the activity through create, start and resume, so the first load begins
		// without any search screen.
		return Robolectric.buildActivity(TownListActivity.class, intent).setup().get();
	}

	@Test
	public void listsTheTownsOfTheArea() {
		TownListActivity list = open("620121000000", "永登县");
		waitForText(list, "永登县  共2个乡符合查询条件");
		String texts = texts(list.getWindow().getDecorView());
		// Each row reads the name, a measures flag, a poor-village flag and the parent area.
		assertTrue(texts, texts.contains("红城镇\n有措施\n有贫困村\n兰州市永登县"));
		assertTrue(texts, texts.contains("中堡镇\n有措施\n无贫困村\n兰州市永登县"));
	}

	@Test
	public void aShortPageIsTheLastOneAndScrollingToItsEndLoadsNoMore() {
		TownListActivity list = open("620000000000", "甘肃省");
		waitForText(list, "甘肃省  共4个乡符合查询条件");
		ListView view = list.findViewById(R.id.town_listView);
		// Four towns fit in one page, so no footer is added.
		assertEquals(0, view.getFooterViewsCount());
		Dialog lastLoad = ShadowDialog.getLatestDialog();
		shadowOf(view).getOnScrollListener().onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// An idle scroll starts no load: the latest dialog is still the one from the first load.
		assertSame(lastLoad, ShadowDialog.getLatestDialog());
		// The count is one more than the towns, because position 0 is not a town row; later tests
		// read towns from position 1.
		assertEquals(4 + 1, view.getAdapter().getCount());
	}

	/** A server whose area has 25 towns, more than a page of 20. */
	private StubServer twentyFiveTowns() throws Exception {
		// Town i is named 乡 plus i and has FPXM_NUM "0" and an empty POOR_TAG, which the rows show
		// as 无措施 and 无贫困村.
		return serverWith("town/info/list", pages(25, "areaList", "totalRow", i -> Map.of("AREA_NAME", "乡" + i, "FPXM_NUM", "0", "POOR_TAG", "")));
	}

	@Test
	public void aFullPageKeepsTheFooterAndScrollingToItsEndShowsPage2InReusedRows() throws Exception {
		StubServer many = twentyFiveTowns();
		try {
			TownListActivity list = open("620121000000", "永登县");
			waitForText(list, "永登县  共25个乡符合查询条件");
			ListView view = list.findViewById(R.id.town_listView);
			// A full first page keeps one footer. Scrolling to the end loads page 2 and removes
			// the footer, leaving 25 towns plus one.
			assertEquals(1, view.getFooterViewsCount());
			scrollToEnd(view);
			waitFor(() -> view.getFooterViewsCount() == 0);
			assertEquals(25 + 1, view.getAdapter().getCount());
			// Passing a view made for position 1 into getView(25) checks that a reused row is
			// fully rewritten with the last town's text.
			View reused = view.getAdapter().getView(1, null, view);
			assertEquals("乡25\n无措施\n无贫困村\n", texts(view.getAdapter().getView(25, reused, view)));
		} finally {
			many.stop();
		}
	}

	@Test
	public void aPageThatFailsOnTheNetworkIsAskedForAgain() throws Exception {
		StubServer many = twentyFiveTowns();
		try {
			TownListActivity list = open("620121000000", "永登县");
			waitForText(list, "永登县  共25个乡符合查询条件");
			// The helper gets the list, this server and the total of 25.
			nextPageAfterANetworkFailure(list.findViewById(R.id.town_listView), many, 25);
		} finally {
			many.stop();
		}
	}

	@Test
	public void aTownOpensItsMeasuresAndAMeasureItsLabelledFields() {
		// Only this test logs in, as yongdeng, before opening the list.
		login("yongdeng");
		TownListActivity list = open("620121101000", "红城镇");
		waitForText(list, "红城镇  共1个乡符合查询条件");
		ListView view = list.findViewById(R.id.town_listView);
		// Position 1 is the first town, and its item view opens the measures list.
		view.getAdapter().getView(1, null, view).findViewById(R.id.town_list_item).performClick();
		TownMeasuresListActivity measures = next(list, TownMeasuresListActivity.class);
		waitForText(measures, "卫生扶贫");
		shadowOf((ListView) measures.findViewById(R.id.mlistView)).performItemClick(0);
		TownMeasuresSubListActivity measure = next(measures, TownMeasuresSubListActivity.class);
		String texts = texts(measure.getWindow().getDecorView());
		// Item 0 opens a measure whose fields appear as label and value pairs.
		assertTrue(texts, texts.contains("文化扶贫\n项目名称\n文化扶贫\n实施年度\n2016\n投入资金(万元)\n12.5\n建设内容\n乡文化站改建"));
	}
}
