/*
 * Paged list of counties in the user's area. QueryListActivity drives the paging through getPage
 * and the count line through getCountText. onCreate sets the layout and panel before initList and
 * reload.
 */
package com.bribetor.jzfp.ui.county;

import android.os.Bundle;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.client.county.CountyClient;
import com.bribetor.jzfp.ui.query.QueryListActivity;
import com.bribetor.jzfp.utils.Constants;

import java.util.Map;

/**
 * 贫困县查询: 所在区域的县
 */
public class PoorCountySearchActivity extends QueryListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_list);
		initTopPanel(R.id.topPanel, "贫困县查询", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		initList();
		reload();
	}

	@Override
	protected Map<String, Object> getPage(int pageNo) throws Exception {
		return new CountyClient().getCountyList(areaCode, pageNo, PAGE_SIZE);
	}

	@Override
	protected String getCountText(String totalCount) {
		// For example, totalCount "12" gives areaName followed by "  共12个县".
		return areaName + "  共" + totalCount + "个县";
	}
}
