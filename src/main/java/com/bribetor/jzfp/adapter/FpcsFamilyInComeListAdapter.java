/*
 * Binds each row of a per-area household income summary list, where every map in the list is one
 * row and its values are read by key ("name", "aa17", "aa13" and so on) and turned into text with
 * StringHelper.convertToString. getView inflates analysis_fpcs_shouru_item only when no
 * convertView is offered. It caches the looked-up TextViews in a ViewHolder stored as the view's
 * tag, and applies the custom font to the numeric fields only at that moment. The list is held by
 * reference, so the caller's later changes show once the adapter is notified.
 */
package com.bribetor.jzfp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 扶贫措施 家庭收入列表
 */
public class FpcsFamilyInComeListAdapter extends BaseAdapter{
	/**
	 * Row data, one map per row; the constructor replaces this empty list with the caller's list.
	 */
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private Context context;
	private LayoutInflater mInflater;
	public FpcsFamilyInComeListAdapter(Context context,List<Map<String, Object>> list) {
		super();
		this.list = list;
		this.context=context;
        mInflater = LayoutInflater.from(this.context);
        // The font is loaded from assets once per adapter and shared by the numeric TextViews of
        // every row.
        customFont = Typeface.createFromAsset(context.getAssets(), "fonts/Reducto.ttf");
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
		// The row id is just the position, so ids are not stable when rows are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = list.get(position);
		ViewHolder holder;
		// Only a freshly inflated row gets the findViewById lookups and font setup. A recycled row
		// reuses the holder from its tag, so any per-row visual change must be made in the binding
		// code below, not here.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.analysis_fpcs_shouru_item, null);
			holder = new ViewHolder();
			holder.areaNameTV = (TextView) convertView
					.findViewById(R.id.area_name_tv);
			holder.totalNumTV = (TextView) convertView
					.findViewById(R.id.total_num_tv);
			holder.totalNumTV.setTypeface(customFont);
			holder.addressTV = (TextView) convertView.findViewById(R.id.address_tv);
			holder.syhsNumTV = (TextView) convertView
					.findViewById(R.id.syhs_num_tv);
			holder.syhsNumTV.setTypeface(customFont);
			holder.syrsNumTV = (TextView) convertView
					.findViewById(R.id.syrs_num_tv);
			holder.syrsNumTV.setTypeface(customFont);
			holder.syrrjsyNumTV = (TextView) convertView
					.findViewById(R.id.syrrjsy_num_tv);
			holder.syrrjsyNumTV.setTypeface(customFont);
			holder.fmcyNumTV = (TextView) convertView
					.findViewById(R.id.fmcy_num_tv);
			holder.fmcyNumTV.setTypeface(customFont);
			holder.fmcyRateNumTV = (TextView) convertView
					.findViewById(R.id.fmcy_rate_num_tv);
			holder.fmcyRateNumTV.setTypeface(customFont);
			holder.jyfpNumTV = (TextView) convertView
					.findViewById(R.id.jyfp_num_tv);
			holder.jyfpNumTV.setTypeface(customFont);
			holder.jyfpRateNumTV = (TextView) convertView
					.findViewById(R.id.jyfp_rate_num_tv);
			holder.jyfpRateNumTV.setTypeface(customFont);
			holder.shjzNumTV = (TextView) convertView
					.findViewById(R.id.shjz_num_tv);
			holder.shjzNumTV.setTypeface(customFont);
			
			holder.shjzRateNumTV = (TextView) convertView
					.findViewById(R.id.shjz_rate_num_tv);
			holder.shjzRateNumTV.setTypeface(customFont);
			
			holder.hnzjNumTV = (TextView) convertView
					.findViewById(R.id.hnzj_num_tv);
			holder.hnzjNumTV.setTypeface(customFont);
			
			holder.hnzjRateNumTV = (TextView) convertView
					.findViewById(R.id.hnzj_rate_num_tv);
			holder.hnzjRateNumTV.setTypeface(customFont);
			
			
			// Storing the holder in the tag is what lets the else branch skip the lookups for
			// recycled rows.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.areaNameTV.setText(StringHelper.convertToString(map.get("name")));
		// Example: an "aa17" of "1200" is shown as "合计(元)：1200".
		holder.totalNumTV.setText("合计(元)："+StringHelper.convertToString(map.get("aa17")));
		holder.addressTV.setText("所在地："+StringHelper.convertToString(map.get("address")));
		holder.syhsNumTV.setText(StringHelper.convertToString(map.get("aa13")));
		holder.syrsNumTV.setText(StringHelper.convertToString(map.get("aa16")));
		holder.syrrjsyNumTV.setText(StringHelper.convertToString(map.get("aa14")));
		
		// Rows whose "levlel" is "5" show the address and replace the "aa13" count written above
		// with "--", so this check must run after that assignment. The else branch hides the
		// address again because a recycled row may still be VISIBLE from an earlier level-5 row.
		if(StringHelper.convertToString(map.get("levlel")).equals("5")){
			holder.addressTV.setVisibility(View.VISIBLE);
			holder.syhsNumTV.setText("--");
		}else{
			holder.addressTV.setVisibility(View.GONE);
		}
		
		
		// Each measure pairs an amount key with the same key plus "zb" for its share, for example
		// "aa01" with "aa01zb".
		holder.fmcyNumTV.setText(StringHelper.convertToString(map.get("aa01")));
		holder.fmcyRateNumTV.setText(StringHelper.convertToString(map.get("aa01zb")));
		
		holder.jyfpNumTV.setText(StringHelper.convertToString(map.get("aa07")));
		holder.jyfpRateNumTV.setText(StringHelper.convertToString(map.get("aa07zb")));
		
		holder.shjzNumTV.setText(StringHelper.convertToString(map.get("aa03")));
		holder.shjzRateNumTV.setText(StringHelper.convertToString(map.get("aa03zb")));
		
		holder.hnzjNumTV.setText(StringHelper.convertToString(map.get("aa02")));
		holder.hnzjRateNumTV.setText(StringHelper.convertToString(map.get("aa02zb")));
		
		return convertView;
	}

	/**
	 * Holds one row's TextViews so that recycled rows are bound without repeated findViewById
	 * calls.
	 */
	class ViewHolder {
		private TextView areaNameTV, totalNumTV, addressTV,
				syhsNumTV, syrsNumTV,syrrjsyNumTV;
		
		private TextView fmcyNumTV,fmcyRateNumTV,
				jyfpNumTV,jyfpRateNumTV,shjzNumTV,shjzRateNumTV,
				hnzjNumTV,hnzjRateNumTV;
	}

}
