/*
 * Builds one detail_row per map. The value under keys[0] goes to row_name, and the values under
 * keys[1] onward are joined into row_info, one per line, each with its label. getView keeps no
 * holder, so it looks up both TextViews on every call.
 */
package com.bribetor.jzfp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.List;
import java.util.Map;

/**
 * 贫困户信息列表: 每行左侧为 keys[0] 的值, 右侧逐行为其余各项 "labels[i]：值" (label 为空时只显示值)。
 */
public class FamilyInfoListAdapter extends BaseAdapter {
	private List<Map<String, Object>> dataList;
	private LayoutInflater infalter;
	private String[] keys;
	private String[] labels;

	public FamilyInfoListAdapter(Context context, List<Map<String, Object>> dataList, String[] keys, String[] labels) {
		super(context);
		this.infalter = LayoutInflater.from(context);
		this.dataList = dataList;
		this.keys = keys;
		this.labels = labels;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = infalter.inflate(R.layout.detail_row, null);
		}
		Map<String, Object> map = dataList.get(position);
		StringBuilder info = new StringBuilder();
		// Index 0 is skipped because it is the row name, and labels needs at least keys.length
		// non-null entries. Example: keys {NAME, AGE, SEX} with labels {"", 年龄, ""} gives
		// "年龄：<AGE>\n<SEX>".
		for (int i = 1; i < keys.length; i++) {
			if (info.length() > 0) {
				info.append("\n");
			}
			info.append(labels[i].equals("") ? "" : labels[i] + "：").append(StringHelper.convertToString(map.get(keys[i])));
		}
		((TextView) view.findViewById(R.id.row_name)).setText(StringHelper.convertToString(map.get(keys[0])));
		((TextView) view.findViewById(R.id.row_info)).setText(info.toString());
		return view;
	}
}
