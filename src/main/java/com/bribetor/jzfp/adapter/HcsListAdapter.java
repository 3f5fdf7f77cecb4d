/*
 * Shows one hcs_list_item row per map, with the measure name from PROJECT_NAME and a household
 * count from FAMILY_NUM. The label on the count depends on the poorType fixed at construction, so
 * every row of one adapter shares it. getView recycles the passed-in view along with the holder
 * stored in its tag.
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
 * 户措施列表: 每行一类户措施 (PROJECT_NAME) 及享受该措施的户数 (FAMILY_NUM)。
 */
public class HcsListAdapter extends BaseAdapter {
	// 数据列表
	private List<Map<String, Object>> dataList;
	private LayoutInflater infalter;
	/**
	 * "P" counts poor households, "Y" households expected to leave poverty.
	 */
	private String poorType;

	public HcsListAdapter(Context context, List<Map<String, Object>> dataList, String poorType) {
		super();
		this.infalter = LayoutInflater.from(context);
		this.dataList = dataList;
		this.poorType = poorType;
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
		Map<String, Object> map = dataList.get(position);
		ViewHolder holder;
		if (view == null) {
			view = infalter.inflate(R.layout.hcs_list_item, null);
			holder = new ViewHolder();
			holder.hcsNameTV = (TextView) view.findViewById(R.id.hcs_name_tv);
			holder.hcsNumTV = (TextView) view.findViewById(R.id.hcs_num_tv);
			view.setTag(holder);
		} else {
			// The cast relies on the tag having been set by the branch above when this row was
			// first inflated.
			holder = (ViewHolder) view.getTag();
		}
		holder.hcsNameTV.setText(StringHelper.convertToString(map.get("PROJECT_NAME")));
		// Only an exact "Y" picks 预脱贫户, and any other value, null included, gives 贫困户. Example:
		// poorType "Y" with FAMILY_NUM 12 shows "预脱贫户：12户".
		holder.hcsNumTV.setText(("Y".equals(poorType) ? "预脱贫户：" : "贫困户：")
				+ StringHelper.convertToString(map.get("FAMILY_NUM")) + "户");
		return view;
	}

	class ViewHolder {
		// 措施名称
		private TextView hcsNameTV;
		// 户数
		private TextView hcsNumTV;
	}
}
