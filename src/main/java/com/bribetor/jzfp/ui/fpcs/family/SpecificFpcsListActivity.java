/*
 * Paged list of one household's measures under one project. QueryListActivity calls getPage,
 * getCountText, getRowName and getRowInfo. The intent extras are read first because the query and
 * the texts depend on them.
 */
package com.bribetor.jzfp.ui.fpcs.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.client.family.FamilyClient;
import com.bribetor.jzfp.model.HouseHoldInfo;
import com.bribetor.jzfp.model.SerializableMap;
import com.bribetor.jzfp.ui.family.MeasureViewActivity;
import com.bribetor.jzfp.ui.query.QueryListActivity;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.Map;

/**
 * 一户某一项目的措施, 一行打开措施详情
 */
public class SpecificFpcsListActivity extends QueryListActivity {

	private HouseHoldInfo houseHoldInfo;
	private String proId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_list);
		// Must come before reload, since getPage and getCountText read houseHoldInfo and proId.
		houseHoldInfo = (HouseHoldInfo) getIntent().getSerializableExtra("HouseHoldInfo");
		proId = getIntent().getStringExtra("proId");
		initTopPanel(R.id.topPanel, getIntent().getStringExtra("proName"), Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		initList();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions at or beyond the loaded rows are ignored.
				if (position < dataList.size()) {
					Intent intent = new Intent(context, MeasureViewActivity.class);
					// Uses the same extra keys as PoorMeasuresActivity, but sets them through a
					// Bundle here.
					Bundle bundle = new Bundle();
					SerializableMap subMap = new SerializableMap();
					subMap.setMap(dataList.get(position));
					bundle.putSerializable("subMap", subMap);
					bundle.putSerializable("HouseHoldInfo", houseHoldInfo);
					intent.putExtras(bundle);
					// The project id is this screen's proId, not a value from the row.
					intent.putExtra("projectId", proId);
					startActivity(intent);
				}
			}
		});
		reload();
	}

	@Override
	protected Map<String, Object> getPage(int pageNo) throws Exception {
		return new FamilyClient().getSpecialCsList(houseHoldInfo.PK_ID, proId, pageNo, PAGE_SIZE);
	}

	@Override
	protected String getCountText(String totalCount) {
		return houseHoldInfo.PERSON_NAME + "  共" + totalCount + "项措施";
	}

	@Override
	protected String getRowName(Map<String, Object> row) {
		return StringHelper.convertToString(row.get("content"));
	}

	@Override
	protected String getRowInfo(Map<String, Object> row) {
		// For example, fundAmount "3" gives the year, "年  投入资金3万元  ", then the state.
		return StringHelper.convertToString(row.get("year")) + "年  投入资金" + StringHelper.convertToString(row.get("fundAmount"))
				+ "万元  " + StringHelper.convertToString(row.get("state"));
	}
}
