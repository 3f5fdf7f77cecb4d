/*
 * Builds the query home menu as a list laid out two entries per row through QueryIndexListAdapter.
 * Each of the eight entries has a name and description from string arrays, an icon, a six-digit
 * query code and its permission result. afterSetContentView builds the whole list, and getItem
 * packs one entry.
 */
package com.bribetor.jzfp.ui.query;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.QueryIndexListAdapter;
import com.bribetor.jzfp.ui.BaseFragment;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询首页: 贫困户、行政村、行政乡、贫困县及户、村、乡、县措施查询
 */
public class QueryIndexFragment extends BaseFragment {

	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.contentView = inflater.inflate(R.layout.fragment_query_index, container, false);
		return this.contentView;
	}

	@Override
	public void afterSetContentView() {
		initTopPanel(R.id.topPanel, R.string.query_index_title, Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_NOMAL);
		// The static cache is refilled when USER_ID is null or empty, before the permission
		// results below are computed.
		if (Cache.USER_ID == null || Cache.USER_ID.equals("")) {
			loadCache();
		}
		String[] names = getResources().getStringArray(R.array.query_index_names);
		String[] descs = getResources().getStringArray(R.array.query_index_descs);
		// Icons are matched to names and descs by index, so the three must stay in the same order.
		int[] icons = { R.drawable.query_index_pkh, R.drawable.query_index_village, R.drawable.query_index_town,
				R.drawable.query_index_county, R.drawable.query_index_hcs, R.drawable.query_index_ccs,
				R.drawable.query_index_xcs, R.drawable.query_index_xiancs };
		// 四行, 每行两项: 160101 至 160108
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// The arrays must hold an even count no greater than the eight icons. i runs 0, 2, 4, 6,
		// and entry i gets code "16010" + (i + 1), so i = 4 gives 160105 on the left and 160106 on
		// the right.
		for (int i = 0; i < names.length; i += 2) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("leftItem", getItem(names[i], icons[i], descs[i], "16010" + (i + 1)));
			row.put("rightItem", getItem(names[i + 1], icons[i + 1], descs[i + 1], "16010" + (i + 2)));
			list.add(row);
		}
		listView = (ListView) findViewById(R.id.query_listView);
		listView.setAdapter(new QueryIndexListAdapter(getActivity(), list));
	}

	private Map<String, Object> getItem(String name, int icon, String desc, String value) {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("name", name);
		item.put("icon", icon);
		item.put("desc", desc);
		item.put("value", value);
		// The query code also serves as the permission code, so each entry carries whether the
		// user may open it.
		item.put("rightInfo", getRightInfo(value));
		return item;
	}
}
