/*
 * Binds a list of two-cell rows for a query menu and sends a tap on either cell to a screen chosen
 * by that cell's code. Each row map holds a "leftItem" map and may hold a "rightItem" map. Each
 * item map carries "name", "desc", an "icon" drawable id stored as text, a "value" code and a
 * "rightInfo" permission object. getView fills both cells and tags each cell's layout with the
 * whole row map, so the click listener reads its own item back from the tag and passes it to
 * returnActivity. returnActivity packs the item into the intent, checks permission for most codes,
 * and then starts the matching activity or shows the denial message.
 */
package com.bribetor.jzfp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.model.RightInfo;
import com.bribetor.jzfp.model.SerializableMap;
import com.bribetor.jzfp.ui.county.PoorCountySearchActivity;
import com.bribetor.jzfp.ui.fpcs.county.FpcsCountyIndexListActivity;
import com.bribetor.jzfp.ui.fpcs.family.FpcsSearchIndexActivity;
import com.bribetor.jzfp.ui.fpcs.town.FpcsTownIndexListActivity;
import com.bribetor.jzfp.ui.fpcs.village.FpcsVillageIndexListActivity;
import com.bribetor.jzfp.ui.household.HouseholdSearchActivity;
import com.bribetor.jzfp.ui.query.TownInfoSerachActivity;
import com.bribetor.jzfp.ui.query.VillageInfoSerachActivity;
import com.bribetor.jzfp.utils.StringHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Project : jzfp <br>
 * Description : 贫困查询首页List
 * 
 */
public class QueryIndexListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Holds the last search type sent by returnActivity; only codes 160101 and 160105 set it, and
	 * it goes into the intent as the "searchType" extra.
	 */
	private String mSearchType = "";

	public QueryIndexListAdapter(Context context,
			List<Map<String, Object>> list) {
		// Stores the caller's list reference itself, so the list later seen by getCount and
		// getView is the same object the caller keeps changing.
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> dataMap = list.get(position);

		// A new row view is inflated on every call and convertView is not reused, so the holder is
		// rebuilt and both listeners are attached afresh each time.
		convertView = mInflater.inflate(R.layout.query_index_list_item, null);
		ViewHolder holder = new ViewHolder();

		holder.leftLL = (LinearLayout) convertView.findViewById(R.id.left_ll);
		holder.leftName = (TextView) convertView.findViewById(R.id.left_name);
		holder.leftDesc = (TextView) convertView.findViewById(R.id.left_desc);
		holder.leftImage = (ImageView) convertView.findViewById(R.id.left_icon);

		holder.rightLL = (LinearLayout) convertView.findViewById(R.id.right_ll);
		holder.rightName = (TextView) convertView.findViewById(R.id.right_name);
		holder.rightDesc = (TextView) convertView.findViewById(R.id.right_desc);
		holder.rightImage = (ImageView) convertView
				.findViewById(R.id.right_icon);

		convertView.setTag(holder);

		// The tag is the whole row map, not the left item; the listener below picks "leftItem" out
		// of it.
		holder.leftLL.setTag(dataMap);

		holder.leftName.setText(StringHelper.convertToString(((Map) dataMap.get("leftItem")).get("name")));
		// The icon entry is text parsed to an int drawable id, so a non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		holder.leftImage.setImageResource(Integer
				.parseInt(StringHelper.convertToString(((Map) dataMap.get("leftItem"))
						.get("icon"))));
		holder.leftDesc.setText(StringHelper.convertToString(((Map) dataMap.get("leftItem")).get("desc")));

		// For a row without "rightItem", the right cell is made INVISIBLE rather than GONE, so it
		// still takes its space in the layout.
		if (dataMap.get("rightItem") != null) {
			holder.rightLL.setVisibility(View.VISIBLE);
			holder.rightLL.setTag(dataMap);

			holder.rightName.setText(StringHelper.convertToString(((Map) dataMap.get("rightItem")).get("name")));
			holder.rightImage
					.setImageResource(Integer.parseInt(StringHelper.convertToString(((Map) dataMap.get("rightItem"))
							.get("icon"))));
			holder.rightDesc.setText(StringHelper.convertToString(((Map) dataMap.get("rightItem"))
					.get("desc")));
		} else {
			holder.rightLL.setVisibility(View.INVISIBLE);
		}

		// The listener reads the row map from the clicked view's tag instead of capturing dataMap,
		// then hands the left item to returnActivity.
		holder.leftLL.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Map<String, Object> tempMap = (Map<String, Object>) ((Map<String, Object>) v
						.getTag()).get("leftItem");
				returnActivity(tempMap);
			}
		});

		// This listener works the same way but selects "rightItem".
		holder.rightLL.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Map<String, Object> tempMap = (Map<String, Object>) ((Map<String, Object>) v
						.getTag()).get("rightItem");
				returnActivity(tempMap);
			}
		});

		return convertView;
	}

	class ViewHolder {
		private LinearLayout leftLL;
		private TextView leftName;
		private TextView leftDesc;
		private ImageView leftImage;

		private LinearLayout rightLL;
		private TextView rightName;
		private TextView rightDesc;
		private ImageView rightImage;
	}

	// 根据不同条目跳转Activity
	private void returnActivity(Map<String, Object> dataMap) {
		// The tapped item's map is wrapped in SerializableMap so it can travel as the "dataMap"
		// bundle extra to whichever activity is started.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		SerializableMap tmpMap = new SerializableMap();
		tmpMap.setMap(dataMap);
		bundle.putSerializable("dataMap", tmpMap);
		intent.putExtras(bundle);

		// Permission is read before branching. Codes 160103, 160107 and 160108 skip the check and
		// open their screen directly, and a code matching no branch starts nothing.
		RightInfo rightInfo = (RightInfo) dataMap.get("rightInfo");
		// For example, value "160101" with hasRight true logs the "search_pkhcx" event and opens
		// HouseholdSearchActivity with searchType "160101"; with hasRight false, only rightInfo's
		// message is shown.
		if (dataMap.get("value").equals("160101")) {
			if (rightInfo.isHasRight()) {
				// These event attributes go to MobclickAgent.onEventValue together with the value
				// 1.
				Map<String, String> m = new HashMap<String, String>();
				m.put("__ct__", String.valueOf(1));
				MobclickAgent.onEventValue(context, "search_pkhcx", m, 1);
				intent.setClass(context, HouseholdSearchActivity.class);
				mSearchType = "160101";
				intent.putExtra("searchType", mSearchType);
				context.startActivity(intent);
			} else
				showToast(rightInfo.getMsg());
		} else if (dataMap.get("value").equals("160102")) {
			if (rightInfo.isHasRight()) {
				intent.setClass(context, VillageInfoSerachActivity.class);
				context.startActivity(intent);
			} else
				showToast(rightInfo.getMsg());
		} else if (dataMap.get("value").equals("160103")) {
			intent.setClass(context, TownInfoSerachActivity.class);
			context.startActivity(intent);
		} else if (dataMap.get("value").equals("160104")) {
			if (rightInfo.isHasRight()) {
				intent.setClass(context, PoorCountySearchActivity.class);
				context.startActivity(intent);
			} else
				showToast(rightInfo.getMsg());
		} else if (dataMap.get("value").equals("160105")) {
			// Works like the 160101 branch, but it logs "search_hcscx", opens
			// FpcsSearchIndexActivity and sends searchType "160105".
			if (rightInfo.isHasRight()) {
				Map<String, String> m = new HashMap<String, String>();
				m.put("__ct__", String.valueOf(1));
				MobclickAgent.onEventValue(context, "search_hcscx", m, 1);
				intent.setClass(context, FpcsSearchIndexActivity.class);
				mSearchType = "160105";
				intent.putExtra("searchType", mSearchType);
				context.startActivity(intent);
			} else
				showToast(rightInfo.getMsg());
		} else if (dataMap.get("value").equals("160106")) {
			if (rightInfo.isHasRight()) {
				intent.setClass(context, FpcsVillageIndexListActivity.class);
				context.startActivity(intent);
			} else
				showToast(rightInfo.getMsg());
		} else if (dataMap.get("value").equals("160107")) {
			intent.setClass(context, FpcsTownIndexListActivity.class);
			context.startActivity(intent);
		} else if (dataMap.get("value").equals("160108")) {
			intent.setClass(context, FpcsCountyIndexListActivity.class);
			context.startActivity(intent);
		}
	}
}
