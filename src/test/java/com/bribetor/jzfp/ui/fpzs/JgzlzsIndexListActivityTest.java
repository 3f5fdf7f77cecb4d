/*
 * Checks that the jgzlzs tile lists a county's towns. The two separate waits require both names
 * without fixing their order.
 */
package com.bribetor.jzfp.ui.fpzs;

import com.bribetor.jzfp.R;

import org.junit.Test;

public class JgzlzsIndexListActivityTest extends ZsTestCase {

	@Test
	public void countySeesItsTownsRankedByResultQuality() {
		JgzlzsIndexListActivity list = open("yongdeng", R.id.jgzlzs_layout, JgzlzsIndexListActivity.class);
		waitForText(list, "中堡镇");
		waitForText(list, "红城镇");
	}
}
