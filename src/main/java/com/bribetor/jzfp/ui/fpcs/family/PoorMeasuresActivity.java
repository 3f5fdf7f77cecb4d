/*
 * Measure list for one household. The constructor passes null keys and labels; showList unpacks
 * the fieldsset column map and the resultList rows, sets keys and labels, then hands the rows to
 * the base showList.
 */
package com.bribetor.jzfp.ui.fpcs.family;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bribetor.jzfp.model.SerializableMap;
import com.bribetor.jzfp.ui.family.FamilyInfoListActivity;
import com.bribetor.jzfp.ui.family.MeasureViewActivity;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.List;
import java.util.Map;

/**
 * 贫困户的帮扶措施, 按 fieldsset 的栏目列出; 点击一项看措施详情
 */
public class PoorMeasuresActivity extends FamilyInfoListActivity {

	public PoorMeasuresActivity() {
		super("帮扶措施", null, null);
	}

	@Override
	protected Map<String, Object> getData() throws Exception {
		return familyClient.getFamilyMeasureList(houseHoldInfo.PK_ID);
	}

	@Override
	protected void showList(Object data) {
		Map<String, Object> fieldsset = (Map<String, Object>) ((Map<String, Object>) data).get("fieldsset");
		// Must be set before super.showList builds the adapter. Keys and labels are paired by
		// position, relying on keySet and values walking the map in the same order. Each value
		// must be a String, or toArray throws ArrayStoreException.
		keys = fieldsset.keySet().toArray(new String[0]);
		labels = fieldsset.values().toArray(new String[0]);
		final List<Map<String, Object>> list = (List<Map<String, Object>>) ((Map<String, Object>) data).get("resultList");
		super.showList(list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SerializableMap subMap = new SerializableMap();
				subMap.setMap(list.get(position));
				Intent intent = new Intent(PoorMeasuresActivity.this, MeasureViewActivity.class);
				intent.putExtra("subMap", subMap);
				intent.putExtra("HouseHoldInfo", houseHoldInfo);
				// The project id comes from the tapped row's proId.
				intent.putExtra("projectId", StringHelper.convertToString(list.get(position).get("proId")));
				startActivity(intent);
			}
		});
	}
}
