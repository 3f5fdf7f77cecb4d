/*
 * Lists the poor households of the user's area page by page, relying on QueryListActivity for
 * paging, the count header and the scroll trigger. onCreate reads searchType from the intent,
 * installs a household row adapter, then calls initList and reload in that order. getPage picks
 * the server query by searchType: "160105" lists the households of one measure project (proId),
 * and any other value searches by householder name and household number for Cache.collectYear. A
 * static reference to the open list lets the detail page push a new position back through
 * getIdTolocation.
 */
package com.bribetor.jzfp.ui.household;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.FpcsFamilyListAdapter;
import com.bribetor.jzfp.client.sys.SysClient;
import com.bribetor.jzfp.ui.family.FSeachDetailActivity;
import com.bribetor.jzfp.ui.query.QueryListActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;

import java.util.Map;

/**
 * 贫困户查询结果: searchType 160101 按户主姓名和户编号, 行打开户详情页;
 * searchType 160105 为某一户措施项目的户, 行打开该户此项目的措施
 */
public class HouseholdListActivity extends QueryListActivity {

	/** 打开中的列表, 户详情页修改位置后经 getIdTolocation 更新对应的行 */
	public static HouseholdListActivity listActivity;

	private String searchType;
	private String proId;
	private String proName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_list);
		// Each new instance overwrites this, so it points at the most recently created list.
		listActivity = this;
		searchType = getIntent().getStringExtra("searchType");
		proId = getIntent().getStringExtra("proId");
		proName = getIntent().getStringExtra("proName");
		initTopPanel(R.id.topPanel, "160105".equals(searchType) ? proName + "查询结果" : "贫困户查询结果", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		// 同一种户行; 按户查询时行打开户详情页
		adapter = new FpcsFamilyListAdapter(this, dataList, proId, proName) {
			// Rows are recycled, so the listener is set again on every call. position is captured
			// per call, so a click opens the row that was last bound to that view.
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				if (!"160105".equals(searchType)) {
					row.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(HouseholdListActivity.this, FSeachDetailActivity.class);
							Bundle bundle = new Bundle();
							// The row map is converted to HouseHoldInfo, and searchType is
							// forwarded as "from".
							bundle.putSerializable("HouseHoldInfo", FSeachDetailActivity.changeMapToModel(dataList.get(position)));
							intent.putExtras(bundle);
							intent.putExtra("from", searchType);
							startActivity(intent);
						}
					});
				}
				return row;
			}
		};
		// The adapter is assigned before initList, which builds its default adapter only when none
		// is set.
		initList();
		reload();
	}

	@Override
	protected Map<String, Object> getPage(int pageNo) throws Exception {
		if ("160105".equals(searchType)) {
			return new SysClient().getFpcsFamilyList(areaCode, proId, null, null, pageNo, PAGE_SIZE, null, null);
		}
		return new SysClient().getHouseListByKey(areaCode, null, null, getIntent().getStringExtra("houseCode"),
				getIntent().getStringExtra("personName"), null, null, null, null, Cache.collectYear, pageNo, PAGE_SIZE);
	}

	@Override
	protected String getCountText(String totalCount) {
		return areaName + "  共" + totalCount + "户符合查询条件";
	}

	/** 户详情页定位后, 把新的位置写回该户的行 */
	public void getIdTolocation(String id, double latitude, double longitude, String address) {
		for (Map<String, Object> map : dataList) {
			// Rows are matched by PK_ID, and every matching row is updated. Longitude goes into
			// POSTIONX and latitude into POSITIONY, spelled as the row keys are.
			if (id.equals(map.get("PK_ID"))) {
				map.put("POSTIONX", longitude);
				map.put("POSITIONY", latitude);
				map.put("POSTIONADDRESS", address);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
