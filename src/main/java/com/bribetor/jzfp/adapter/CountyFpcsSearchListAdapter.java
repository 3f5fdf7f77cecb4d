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

// 创建数据适配器，把数据项与ListView的View项绑定 (县措施查询结果)
public class CountyFpcsSearchListAdapter extends BaseAdapter {
	// 数据列表
	private List<Map<String, Object>> dataList;
	private LayoutInflater infalter;

	/**
	 * projectId, projectName and type describe the search shared by every row. No county measure
	 * screen opens from a row, so they are not kept.
	 */
	public CountyFpcsSearchListAdapter(Context context,
            List<Map<String, Object>> visitingList, String projectId,
            String projectName, String type) {
		super();
		this.infalter = LayoutInflater.from(context);
		this.dataList = visitingList;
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
		Map<String, Object> map = dataList.get(position);
		ViewHolder holder;
		if (view == null) {
			// 获取列表项对象
			view = infalter.inflate(R.layout.county_fpcs_search_list_item, null);
			holder = new ViewHolder();
			holder.countyName = (TextView) view.findViewById(R.id.county_name_tv);
			holder.countyCs = (TextView) view.findViewById(R.id.county_cs_tv);
			holder.countyPk = (TextView) view.findViewById(R.id.county_pk_tv);
			holder.countyAdress = (TextView) view.findViewById(R.id.county_address_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.countyName.setText(StringHelper.convertToString(map.get("AREA_NAME")));
		holder.countyAdress.setText(StringHelper.convertToString(map.get("CITY_NAME")));
		// As in the town twin: only FPXM_NUM "0" shows 无措施, and only POOR_TAG "pk" shows 贫困县.
		if (StringHelper.convertToString(map.get("FPXM_NUM")).equals("0")) {
			holder.countyCs.setText("无措施");
		} else {
			holder.countyCs.setText("有措施");
		}
		if (StringHelper.convertToString(map.get("POOR_TAG")).equals("pk")) {
			holder.countyPk.setText("贫困县");
		} else {
			holder.countyPk.setText("非贫困县");
		}
		return view;
	}

	class ViewHolder {
		// 县名称
		private TextView countyName;
		// 是否有措施
		private TextView countyCs;
		// 是否贫困县
		private TextView countyPk;
		// 所在市
		private TextView countyAdress;
	}

}
