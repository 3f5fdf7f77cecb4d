/*
 * For a county account, the csjzzs tile opens this detail screen with type "0".
 */
package com.bribetor.jzfp.ui.fpzs;

import com.bribetor.jzfp.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FpzsphDetailActivityTest extends ZsTestCase {

	@Test
	public void countySeesItsScoreBesideItsSiblings() {
		FpzsphDetailActivity detail = open("yongdeng", R.id.csjzzs_layout, FpzsphDetailActivity.class);
		assertEquals("0", detail.getIntent().getStringExtra("type"));
		// The average of 84.66 is the mean of the highest and lowest scores, (86.05 + 83.27) / 2.
		waitForText(detail, "精准指数得分\n86.05\n排名\n1/2\n最高得分\n86.05\n平均得分\n84.66\n最低得分\n83.27");
	}
}
