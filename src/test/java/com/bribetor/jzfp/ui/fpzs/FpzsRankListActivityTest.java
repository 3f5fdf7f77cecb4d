/*
 * Checks that the admin account's csjzzs tile opens a ranking of cities, highest index score
 * first: 84.15, then 79.42.
 */
package com.bribetor.jzfp.ui.fpzs;

import com.bribetor.jzfp.R;

import org.junit.Test;

public class FpzsRankListActivityTest extends ZsTestCase {

	@Test
	public void provinceSeesItsCitiesRankedByIndexScore() {
		FpzsRankListActivity list = open("admin", R.id.csjzzs_layout, FpzsRankListActivity.class);
		waitForText(list, "1\n兰州市\n84.15\n2\n天水市\n79.42");
	}
}
