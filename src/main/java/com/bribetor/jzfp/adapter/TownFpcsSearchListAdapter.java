/*
 * Binds town records to list rows. A tap opens TownMeasureSpecListActivity for that town together
 * with the project id and name given to the constructor. Rows are recycled through a ViewHolder
 * stored as the view's tag. Each row's clickable layout is tagged with its town map, so the
 * listener reads the current record back from the tag.
 */
package com.bribetor.jzfp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.fpcs.town.TownMeasureSpecListActivity;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.List;
import java.util.Map;

// 创建数据适配器，把数据项与ListView的View项绑定
public class TownFpcsSearchListAdapter extends BaseAdapter {
	// 数据列表
	private List<Map<String, Object>> dataList;
	private LayoutInflater infalter;
	/**
	 * Holds the map of the row most recently bound and is overwritten by every getView call, which
	 * is why the listener reads the view's tag instead.
	 */
	private Map<String, Object> map;
	private Context context;
	/**
	 * projectId and projectName are fixed per adapter and sent unchanged with every row's tap.
	 */
	private String projectId;
	private String projectName;

	public TownFpcsSearchListAdapter(Context context,
            List<Map<String, Object>> dataList, String projectId,
            String projectName) {
		super();
		this.context = context;
		this.infalter = LayoutInflater.from(context);
		this.dataList = dataList;
		this.projectId = projectId;
		this.projectName = projectName;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return dataList.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		map = dataList.get(position);
		ViewHolder holder;
		// Inflates and looks up child views only for a new row; a recycled view already carries
		// its holder as its tag.
		if (view == null) {
			// 获取列表项对象
			view = infalter.inflate(R.layout.town_list_item, null);
			holder = new ViewHolder();
			holder.TownName = (TextView) view.findViewById(R.id.town_name);
			holder.TownCs = (TextView) view.findViewById(R.id.town_nature);
			holder.TownPk = (TextView) view
					.findViewById(R.id.town_principal_tv);
			holder.TownAdress = (TextView) view
					.findViewById(R.id.town_address_tv);
			holder.line = (LinearLayout) view.findViewById(R.id.town_list_item);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.TownName.setText(StringHelper.convertToString(map.get("AREA_NAME")));
		holder.TownAdress.setText(StringHelper.convertToString(map.get("CITY_NAME"))
				+ StringHelper.convertToString(map.get("COUNTY_NAME")));
		// For example, FPXM_NUM "0" shows "无措施", and any other value, such as "3", shows "有措施".
		if (StringHelper.convertToString(map.get("FPXM_NUM")).equals("0")) {
			holder.TownCs.setText(StringHelper.convertToString("无措施"));
		} else {
			holder.TownCs.setText(StringHelper.convertToString("有措施"));
		}
		// Only POOR_TAG equal to "pk" shows "有贫困村"; every other value shows "无贫困村".
		if (StringHelper.convertToString(map.get("POOR_TAG")).equals("pk")) {
			holder.TownPk.setText(StringHelper.convertToString("有贫困村"));
		} else {
			holder.TownPk.setText(StringHelper.convertToString("无贫困村"));
		}
		// Retagging and reattaching the listener on every bind matter for recycled rows, so the
		// tap uses this position's map, not the one the view first showed.
		holder.line.setTag(map);

		holder.line.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Map<String, Object> dataMap = (Map<String, Object>) v.getTag();
				Intent intent = new Intent(context,
						TownMeasureSpecListActivity.class);
				Bundle bundle = new Bundle();
				// The extras use the keys "areaname" and "areacode" with no underscore, plus
				// "project_id" and "project_name".
				bundle.putString("areaname",
						StringHelper.convertToString(dataMap.get("AREA_NAME")));
				bundle.putString("areacode",
						StringHelper.convertToString(dataMap.get("AREA_CODE")));
				bundle.putString("project_id", projectId);
				bundle.putString("project_name", projectName);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		return view;
	}

	class ViewHolder {
		// 镇名称
		private TextView TownName;
		// 是否有措施
		private TextView TownCs;
		// 是否有贫困村
		private TextView TownPk;
		// 地址
		private TextView TownAdress;
		// 点击项
		private LinearLayout line;
	}

}
