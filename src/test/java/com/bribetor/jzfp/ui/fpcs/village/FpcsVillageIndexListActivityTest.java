/*
 * Opens the village measure tile as admin, clicks project 0 and checks the heading and the first
 * village row.
 */
package com.bribetor.jzfp.ui.fpcs.village;

import android.widget.GridView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.query.QueryTileTestCase;

import org.junit.Test;

public class FpcsVillageIndexListActivityTest extends QueryTileTestCase {

	@Test
	public void projectListsTheVillagesHavingIt() {
		FpcsVillageIndexListActivity screen = openTile("admin", "160106", FpcsVillageIndexListActivity.class);
		GridView grid = (GridView) screen.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null);
		grid.performItemClick(null, 0, 0);
		waitForText(screen, "道路硬化: 甘肃省  共1个村");
		// The first row holds the village, its town, the measure count and the funds.
		waitFor(() -> texts(row(screen, 0)).equals("红城村\n红城镇  措施1项  投入资金80万元\n"));
	}
}
