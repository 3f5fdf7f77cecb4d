/*
 * Lists measure projects, one village_measures_hor_item per map, showing the drawable resource
 * named by iconId and the text under proName. getView reuses a passed-in view together with the
 * holder in its tag. Because views are reused, every field must be set on each call, not only when
 * the row is first inflated.
 */
package com.bribetor.jzfp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.List;
import java.util.Map;

/**
 * 措施项目列表: 图标 (iconId, drawable 资源 id) 在左，项目名称 (proName) 在右。
 */
public class VillageMaesuresListHorAdapter extends BaseAdapter {
	// 数据列表
	private List<Map<String, Object>> dataList;
	private LayoutInflater infalter;

	public VillageMaesuresListHorAdapter(Context context, List<Map<String, Object>> dataList) {
		super();
		this.infalter = LayoutInflater.from(context);
		this.dataList = dataList;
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
			view = infalter.inflate(R.layout.village_measures_hor_item, null);
			holder = new ViewHolder();
			holder.iconIV = (ImageView) view.findViewById(R.id.village_measures_icon_iv);
			holder.nameTV = (TextView) view.findViewById(R.id.village_measures_name_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Rows with no iconId (a proId the list screen does not know) show no icon.
		if (map.get("iconId") != null) {
			// iconId must hold an Integer, or this cast throws ClassCastException.
			holder.iconIV.setImageResource((Integer) map.get("iconId"));
		} else {
			// Clearing is needed because a recycled row would otherwise keep the icon of the row
			// it showed before.
			holder.iconIV.setImageDrawable(null);
		}
		holder.nameTV.setText(StringHelper.convertToString(map.get("proName")));
		return view;
	}

	class ViewHolder {
		// 措施图标
		private ImageView iconIV;
		// 措施名称
		private TextView nameTV;
	}
}
