/*
 * Lists the villages of the user's area through QueryListActivity's default rows, filtered by the
 * name typed into village_name_et. The search button restarts paging from page 1, and getPage
 * reads the current text on each page request.
 */
package com.bribetor.jzfp.ui.query;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.client.village.VillageClient;
import com.bribetor.jzfp.utils.Constants;

import java.util.Map;

/**
 * 行政村查询: 按村名称查询所在区域的行政村
 */
public class VillageInfoSerachActivity extends QueryListActivity {

	private EditText villageNameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.village_search);
		initTopPanel(R.id.topPanel, "行政村查询", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		villageNameView = (EditText) findViewById(R.id.village_name_et);
		findViewById(R.id.bt_search).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				reload();
			}
		});
		initList();
		// 先列出区域内全部行政村
		reload();
	}

	@Override
	protected Map<String, Object> getPage(int pageNo) throws Exception {
		// The name is read at request time, so editing the field without pressing search also
		// changes the filter for the next page.
		return new VillageClient().getVillageList(areaCode, null, null, villageNameView.getText().toString().trim(), null, pageNo, PAGE_SIZE);
	}

	@Override
	protected String getCountText(String totalCount) {
		return areaName + "  共" + totalCount + "个村符合查询条件";
	}
}
