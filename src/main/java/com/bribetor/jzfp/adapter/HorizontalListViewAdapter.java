/*
 * Renders an area path as a horizontal row of items, each showing the areaName value of one map.
 * The first item shows the bare name and each later item is prefixed with " > ", so the items read
 * as a breadcrumb. getView reuses the row view and holder handed to it.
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
 * 顶部横向区域导航: 每项显示 areaName，后一级前加 ">"。
 */
public class HorizontalListViewAdapter extends BaseAdapter {
	// 区域列表，调用方增删后 notifyDataSetChanged
	private List<Map<String, Object>> areaList;
	private LayoutInflater infalter;

	public HorizontalListViewAdapter(Context context, List<Map<String, Object>> areaList) {
		super();
		this.infalter = LayoutInflater.from(context);
		this.areaList = areaList;
	}

	@Override
	public int getCount() {
		return areaList.size();
	}

	@Override
	public Object getItem(int position) {
		return areaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = infalter.inflate(R.layout.horizontal_list_item, null);
			holder = new ViewHolder();
			holder.areaNameTV = (TextView) view.findViewById(R.id.horizontal_area_name_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		String areaName = StringHelper.convertToString(areaList.get(position).get("areaName"));
		// Example: names 省, 市, 县 at positions 0, 1 and 2 show "省", " > 市" and " > 县". Because the
		// prefix depends on position, removing the head item changes the text of the item that
		// moves into position 0.
		holder.areaNameTV.setText(position == 0 ? areaName : " > " + areaName);
		return view;
	}

	class ViewHolder {
		// 区域名称
		private TextView areaNameTV;
	}
}
