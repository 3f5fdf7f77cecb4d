/*
 * Shows one town measure as label/value rows, built from two maps passed in the intent as
 * SerializableMap extras: dataMap holds the values and filedSetMap maps each field key to its
 * label. Everything is built synchronously in onCreate, with no request.
 */
package com.bribetor.jzfp.ui.fpcs.town;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.model.SerializableMap;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 乡措施详情: 措施的各项内容, 以 filedSetMap 中的名称标注
 */
public class TownMeasuresSubListActivity extends BaseActivity {
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.village_measures_list);
		// Both extras must be present; getMap is called on each cast result directly.
		Map<String, Object> dataMap = ((SerializableMap) getIntent().getSerializableExtra("dataMap")).getMap();
		Map<String, Object> filedSetMap = ((SerializableMap) getIntent().getSerializableExtra("filedSetMap")).getMap();
		initTopPanel(R.id.topPanel, "帮扶措施", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		((TextView) findViewById(R.id.cunNameView)).setText(StringHelper.convertToString(dataMap.get("proName")));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// One row per filedSetMap key, so values in dataMap without a label are not shown, and row
		// order follows the label map's iteration order.
		for (String key : filedSetMap.keySet()) {
			Map<String, Object> row = new HashMap<String, Object>();
			// The label object is stored as is, while the value below goes through
			// convertToString.
			row.put("name", filedSetMap.get(key));
			row.put("info", StringHelper.convertToString(dataMap.get(key)));
			list.add(row);
		}
		mListView = (ListView) findViewById(R.id.mlistView);
		mListView.setAdapter(new SimpleAdapter(context, list, R.layout.detail_row, new String[] { "name", "info" },
				new int[] { R.id.row_name, R.id.row_info }));
	}
}
