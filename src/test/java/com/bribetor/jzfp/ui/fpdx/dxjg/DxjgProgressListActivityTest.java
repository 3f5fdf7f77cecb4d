/*
 * Checks the jgjdph tile's town list for a county. Each row has two counts and their ratio: 186 of
 * 216 gives 86.1%, and 105 of 150 gives 70.0%.
 */
package com.bribetor.jzfp.ui.fpdx.dxjg;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.fpzs.ZsTestCase;

import org.junit.Test;

public class DxjgProgressListActivityTest extends ZsTestCase {

	@Test
	public void countySeesItsTownsRankedByCleaningProgress() {
		DxjgProgressListActivity list = open("yongdeng", R.id.jgjdph_layout, DxjgProgressListActivity.class);
		waitForText(list, "红城镇\n216\n186\n86.1%\n中堡镇\n150\n105\n70.0%");
	}
}
