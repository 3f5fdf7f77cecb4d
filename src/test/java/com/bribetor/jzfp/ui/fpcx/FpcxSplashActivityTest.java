/*
 * Checks the village ranking reached from the home tab's fpcx tile, and the village detail screen
 * that a ranking row opens. The first test follows the user's path: tile, then ranking, then row,
 * then detail. The second builds the detail screen directly from hand-made extras, for a year with
 * no scores.
 */
package com.bribetor.jzfp.ui.fpcx;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.MainActivity;
import com.bribetor.jzfp.ui.fpcx.village.FpcxphVillageDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FpcxSplashActivityTest extends AppTestCase {

	@Test
	public void tileRanksTheCountysVillagesAndARowOpensItsScores() {
		MainActivity main = login("yongdeng");
		main.findViewById(R.id.fpcx_layout).performClick();
		FpcxSplashActivity screen = next(main, FpcxSplashActivity.class);
		// The header carries the year and the pass mark, and the list rows are read only after it
		// appears.
		waitForText(screen, "2016年  达标分数：80");
		ListView list = (ListView) screen.findViewById(R.id.listView);
		// Three rows come ranked with the highest score first: 87 at rank 1 down to 73 at rank 3.
		// texts puts a newline after the text of each view in a row.
		assertEquals(3, list.getCount());
		assertEquals("1\n玉山村\n87\n", texts(list.getChildAt(0)));
		View last = list.getChildAt(2);
		assertEquals("3\n中堡村\n73\n", texts(last));
		// below the pass mark: not green
		assertTrue(((TextView) last.findViewById(R.id.score)).getCurrentTextColor() != ((TextView) list.getChildAt(0)
				.findViewById(R.id.score)).getCurrentTextColor());
		// The middle row, rank 2, opens the detail screen, and its total of 81 lies between 87 and
		// 73.
		list.getChildAt(1).findViewById(R.id.rank_list_item).performClick();
		FpcxphVillageDetailActivity detail = next(screen, FpcxphVillageDetailActivity.class);
		waitForText(detail, "2016年  总分：81");
		assertTrue(texts(detail.getWindow().getDecorView()).contains("红城村\n"));
		// Each indicator is shown as its score over its maximum, here 12 of 20.
		assertTrue(texts(detail.getWindow().getDecorView()).contains("村集体经济收入\n12 / 20\n"));
	}

	@Test
	public void villageWithoutScoresThatYearShowsTheServerMessage() {
		login("yongdeng");
		// The extras give the type, the area code and name, and 2015, a year for which the server
		// reports no scores.
		Intent intent = new Intent().putExtra("type", "1").putExtra("areaCode", "620121101002").putExtra("areaName", "玉山村")
				.putExtra("year", "2015");
		Robolectric.buildActivity(FpcxphVillageDetailActivity.class, intent).setup();
		// The failure reaches the user only as a toast that adds the server's reason to a fixed
		// prefix.
		waitFor(() -> "获取数据失败，失败原因：该村本年度无扶贫成效数据".equals(ShadowToast.getTextOfLatestToast()));
	}
}
