package com.bribetor.jzfp.ui.household;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.FpcsFamilyListAdapter;
import com.bribetor.jzfp.client.sys.SysClient;
import com.bribetor.jzfp.model.HouseHoldInfo;
import com.bribetor.jzfp.ui.family.FSeachDetailActivity;
import com.bribetor.jzfp.ui.query.QueryListActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.List;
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
		listActivity = this;
		searchType = getIntent().getStringExtra("searchType");
		proId = getIntent().getStringExtra("proId");
		proName = getIntent().getStringExtra("proName");
		initTopPanel(R.id.topPanel, "160105".equals(searchType) ? proName + "查询结果" : "贫困户查询结果", 0, 2);
		// 同一种户行; 按户查询时行打开户详情页
		adapter = new FpcsFamilyListAdapter(this, dataList, proId, proName) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				if (!"160105".equals(searchType)) {
					row.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(HouseholdListActivity.this, FSeachDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("HouseHoldInfo", changeMapToModel(dataList.get(position)));
							intent.putExtras(bundle);
							intent.putExtra("from", searchType);
							startActivity(intent);
						}
					});
				}
				return row;
			}
		};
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
			if (id.equals(map.get("PK_ID"))) {
				map.put("POSTIONX", longitude);
				map.put("POSITIONY", latitude);
				map.put("POSTIONADDRESS", address);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/** 行转为户信息(键名与 FSeachDetailActivity 的转换相同) */
	@SuppressWarnings("unchecked")
	private HouseHoldInfo changeMapToModel(Map<String, Object> map) {
		HouseHoldInfo info = new HouseHoldInfo();
		info.ADDRESS = StringHelper.convertToString(map.get("ADDRESS"));
		info.AREA_AME = StringHelper.convertToString(map.get("AREA_AME"));
		info.BANK = StringHelper.convertToString(map.get("BANK"));
		info.BANK_ACCOUNT = StringHelper.convertToString(map.get("BANK_ACCOUNT"));
		info.CARD_ID = StringHelper.convertToString(map.get("CARD_ID"));
		info.FAMILY_NO = StringHelper.convertToString(map.get("FAMILY_NO"));
		info.MAIN_REASON = StringHelper.convertToString(map.get("REASON_TYPE"));
		info.NATURE = StringHelper.convertToString(map.get("NATURE"));
		info.NP_STATE = StringHelper.convertToString(map.get("NP_STATE"));
		info.PERSON_NAME = StringHelper.convertToString(map.get("PERSON_NAME"));
		info.PK_ID = StringHelper.convertToString(map.get("PK_ID"));
		info.REASON_TYPE = StringHelper.convertToString(map.get("REASON_TYPE"));
		info.STANDARD = StringHelper.convertToString(map.get("STANDARD"));
		info.TEL = StringHelper.convertToString(map.get("TEL"));
		info.OTHER_RESON = StringHelper.convertToString(map.get("OTHER_REASON"));
		info.WAY = StringHelper.convertToString(map.get("POOR_TYPE"));
		info.POSITIONX = map.get("POSTIONX") == null ? 0 : ((Number) map.get("POSTIONX")).doubleValue();
		info.POSITIONY = map.get("POSITIONY") == null ? 0 : ((Number) map.get("POSITIONY")).doubleValue();
		info.LOACTIONADDRESS = StringHelper.convertToString(map.get("POSTIONADDRESS"));
		info.FAMILY_NUM = map.get("MEMBER_NUM") == null ? 0 : ((Number) map.get("MEMBER_NUM")).intValue();
		info.PLAN_YEAR = StringHelper.convertToString(map.get("PLAN_YEAR"));
		info.YEAR = StringHelper.convertToString(map.get("YEAR"));
		info.ZQ_STATUS = StringHelper.convertToString(map.get("STATUS"));
		info.IS_DXJG = StringHelper.convertToString(map.get("IS_DXJG"));
		info.DXJG = (List<Map<String, Object>>) map.get("DXJG_DETAILS");
		return info;
	}
}
