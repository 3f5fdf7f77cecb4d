/*
 * Shows five figures of the user's area for the analysis type from the intent, as label/value
 * rows. NAMES and KEYS are parallel arrays, and row i pairs NAMES[i] with the reply's value under
 * KEYS[i].
 */
package com.bribetor.jzfp.ui.fpzs;

import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.client.sys.SysClient;
import com.bribetor.jzfp.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精准指数分析: the user's area's index score beside those of the areas at its level, for the
 * analysis type handed over in "type".
 */
public class FpzsphDetailActivity extends ZsListActivity {
	/**
	 * Both arrays must keep the same length and order; the loop runs over NAMES, so an extra name
	 * would index past KEYS.
	 */
	private static final String[] NAMES = {"精准指数得分", "排名", "最高得分", "平均得分", "最低得分"};
	private static final String[] KEYS = {"JZZS_DF", "JZZS_PH", "MAX_DF", "AVER_DF", "MIN_DF"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopPanel(R.id.topPanel, "精准指数分析", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
	}

	@Override
	protected Map<String, Object> getList() throws Exception {
		return new SysClient().getZsfxDetail(mAreaCode, getIntent().getStringExtra("type"));
	}

	@Override
	protected ListAdapter getAdapter(Object data) {
		Map<String, Object> dataMap = (Map<String, Object>) data;
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < NAMES.length; i++) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("name", NAMES[i]);
			// The value is stored unconverted; SimpleAdapter shows null as empty text.
			row.put("info", dataMap.get(KEYS[i]));
			rows.add(row);
		}
		// Always five rows, so the base class keeps the list visible and never shows its no-data
		// image here.
		return new SimpleAdapter(this, rows, R.layout.detail_row,
				new String[] {"name", "info"}, new int[] {R.id.row_name, R.id.row_info});
	}
}
