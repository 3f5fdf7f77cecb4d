/*
 * Backs a list of AreaCode entries, one row per entry showing only its area name. getCount,
 * getItem and getItemId answer by position from the given list. getView fills a city_list_item
 * row, reusing the row view it is passed and the ViewHolder kept in that view's tag.
 */
package com.bribetor.jzfp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.model.AreaCode;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.List;

/**
 * 市/县/乡选择列表: 每项显示区域名称
 */
public class CityListAdapter extends BaseAdapter {
	private List<AreaCode> areaList;
	private LayoutInflater infalter;

	public CityListAdapter(Context context, List<AreaCode> areaList) {
		super();
		this.infalter = LayoutInflater.from(context);
		// The list is kept by reference, so any later change the caller makes to it shows up the
		// next time rows are drawn.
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
			view = infalter.inflate(R.layout.city_list_item, null);
			holder = new ViewHolder();
			holder.cityNameTV = (TextView) view.findViewById(R.id.city_name_tv);
			view.setTag(holder);
		} else {
			// A reused row already carries its holder, so the lookup by id runs only once per
			// inflated row.
			holder = (ViewHolder) view.getTag();
		}
		holder.cityNameTV.setText(StringHelper.convertToString(areaList.get(position).getAreaName()));
		return view;
	}

	class ViewHolder {
		// 区域名称
		private TextView cityNameTV;
	}
}
