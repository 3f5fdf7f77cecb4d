/*
 * Shows one poor household's record, received as the serializable "HouseHoldInfo" intent extra, as
 * a read-only list of label and value rows. onCreate copies twenty-one fields into label and value
 * pairs, wraps each pair in a map, and binds the maps to the list through FamilyInfoListAdapter.
 */
package com.bribetor.jzfp.ui.household;

import android.os.Bundle;
import android.widget.ListView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.FamilyInfoListAdapter;
import com.bribetor.jzfp.model.HouseHoldInfo;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贫困户基本信息: 列出传入的 HouseHoldInfo
 */
public class HouseholdInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_info_list);
		initTopPanel(R.id.topPanel, "基本信息", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		// The extra must be present, because every row below reads a field of it directly.
		HouseHoldInfo info = (HouseHoldInfo) getIntent().getSerializableExtra("HouseHoldInfo");
		// Row order here is display order. Only FAMILY_NUM gets a unit, so a value of 4 shows as
		// "4人".
		String[][] rows = { { "户主姓名", info.PERSON_NAME }, { "户编号", info.FAMILY_NO }, { "户主证件号码", info.CARD_ID },
				{ "所在村", info.AREA_AME }, { "家庭住址", info.ADDRESS }, { "联系方式", info.TEL }, { "家庭人口", info.FAMILY_NUM + "人" },
				{ "开户银行", info.BANK }, { "银行账号", info.BANK_ACCOUNT }, { "贫困户属性", info.NATURE }, { "识别标准", info.STANDARD },
				{ "主要致贫原因", info.MAIN_REASON }, { "其他致贫原因", info.OTHER_RESON }, { "扶持方式", info.WAY },
				{ "是否返贫", info.ISREPOOL }, { "返贫年度", info.FP_YEAR }, { "军烈属", info.JLS }, { "独生子女户", info.DSZNH },
				{ "双女户", info.SNH }, { "计划脱贫年度", info.PLAN_YEAR }, { "年度", info.YEAR } };
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String[] row : rows) {
			// Each map uses the keys "name" and "value", which are the same keys handed to the
			// adapter below, so renaming one side means renaming the other.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", row[0]);
			map.put("value", row[1]);
			list.add(map);
		}
		((ListView) findViewById(R.id.info_list)).setAdapter(new FamilyInfoListAdapter(this, list, new String[] { "name", "value" },
				new String[] { "", "" }));
	}
}
