/*
 * Walks the measure search tile for the yongdeng account from project to household, to that
 * household's measures, to one measure and its big image. A locked project shows a toast, and a
 * permitted one opens the household list, whose first row leads down to the image.
 */
package com.bribetor.jzfp.ui.fpcs.family;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.family.MeasureViewActivity;
import com.bribetor.jzfp.ui.household.HouseholdListActivity;
import com.bribetor.jzfp.ui.index.ShowBigImage;
import com.bribetor.jzfp.ui.query.QueryTileTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FpcsSearchIndexActivityTest extends QueryTileTestCase {

	@Test
	public void projectHouseholdMeasureAndItsImage() {
		FpcsSearchIndexActivity index = openTile("yongdeng", "160105", FpcsSearchIndexActivity.class);
		GridView grid = (GridView) index.findViewById(R.id.gridview);
		// Items can be clicked only once the grid has an adapter.
		waitFor(() -> grid.getAdapter() != null);
		// Position 10 is locked for this account and only shows a toast.
		grid.performItemClick(null, 10, 10);
		assertEquals("您没有权限操作该功能！", ShadowToast.getTextOfLatestToast());
		grid.performItemClick(null, 1, 1);
		HouseholdListActivity households = next(index, HouseholdListActivity.class);
		waitForText(households, "永登县  共2户符合查询条件");
		row(households, 0).performClick();
		SpecificFpcsListActivity measures = next(households, SpecificFpcsListActivity.class);
		waitForText(measures, "张德福  共1项措施");
		shadowOf((ListView) measures.findViewById(R.id.query_listView)).performItemClick(0);
		MeasureViewActivity measure = next(measures, MeasureViewActivity.class);
		waitForText(measure, "种植中药材3亩");
		LinearLayout images = (LinearLayout) measure.findViewById(R.id.images);
		images.getChildAt(0).performClick();
		ShowBigImage big = next(measure, ShowBigImage.class);
		// The big image loads after the screen opens, so the test waits for its drawable.
		waitFor(() -> ((ImageView) big.findViewById(R.id.big_image)).getDrawable() != null);
	}
}
