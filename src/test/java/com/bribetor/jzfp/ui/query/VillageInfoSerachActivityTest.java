/*
 * Checks the village search from tile 160102. It first lists all 3 villages of the account's
 * county, and a name search narrows the list to 1.
 */
package com.bribetor.jzfp.ui.query;

import android.widget.TextView;

import com.bribetor.jzfp.R;

import org.junit.Test;

public class VillageInfoSerachActivityTest extends QueryTileTestCase {

	@Test
	public void listsTheAreasVillagesThenThoseOfTheName() {
		VillageInfoSerachActivity search = openTile("yongdeng", "160102", VillageInfoSerachActivity.class);
		waitForText(search, "永登县  共3个村符合查询条件");
		((TextView) search.findViewById(R.id.village_name_et)).setText("中堡");
		search.findViewById(R.id.bt_search).performClick();
		waitForText(search, "永登县  共1个村符合查询条件");
		// Row 0 is rebuilt on each poll until its text matches.
		waitFor(() -> texts(row(search, 0)).equals("中堡村\n中堡镇  贫困户2户 9人\n"));
	}
}
