/*
 * Fills one row per year with village counts for the current login area: all villages, poor,
 * non-poor, exited, assisted and natural villages. Every getView call inflates a fresh row, looks
 * up each view and applies the inherited customFont, ignoring the passed convertView. The total
 * line is built with a fixed two-character prefix, while each other count is set as "number + 村"
 * and restyled by getSpan. Rows whose YEAR is 2014 hide the natural-village entry but keep its
 * space in the layout.
 */
package com.bribetor.jzfp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 扶贫对象 -- 基本户数户籍人口(村级)
 */
public class FpdxGeneralVillageListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    /**
     * Gray applied by getSpan to the trailing "村" of each count.
     */
    private final String COLOR_GRAY = "#979797";

    public FpdxGeneralVillageListAdapter(Context context, List<Map<String, Object>> list) {
        this.list = list;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = list.get(position);
		// Holder and layout are rebuilt on every call and the holder is never saved as a tag.
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(
				R.layout.fpdx_village_list_item_new, null);
        // 年份
		holder.itemLL = (LinearLayout) convertView.findViewById(R.id.item_ll);
		holder.yearTV = (TextView) convertView.findViewById(R.id.year_tv);
        holder.yearTV.setTypeface(customFont);
		holder.itemLL.setTag(map);
		// 全部行政村
		holder.row_qbhhrk = (TextView) convertView.findViewById(R.id.row_qbhhr);
        holder.row_qbhhrk.setTypeface(customFont);
        // 行政区域名称
		holder.xzqh = (TextView) convertView.findViewById(R.id.xzqh);
		// 贫困村
		holder.pool_villageTv = (TextView) convertView.findViewById(R.id.pool_village_tv);
        holder.pool_villageTv.setTypeface(customFont);
		// 非贫困村
		holder.prepool_villageTv = (TextView) convertView.findViewById(R.id.prepool_village_tv);
        holder.prepool_villageTv.setTypeface(customFont);
		// 已退出
        holder.pooled_villageTv = (TextView) convertView.findViewById(R.id.pooled_village_tv);
        holder.pooled_villageTv.setTypeface(customFont);
		// 定点帮扶
        holder.village_promoteTv = (TextView) convertView.findViewById(R.id.village_promote_tv);
        holder.village_promoteTv.setTypeface(customFont);
		// 自然村
        holder.nature_villageTv = (TextView) convertView.findViewById(R.id.nature_village_tv);
        holder.nature_villageTv.setTypeface(customFont);
		
		
		// 构造全部行政村数
		String qb_str = "全部" + map.get("VILLAGE_ALL") + "村";
		SpannableString ss = new SpannableString(qb_str);
		// The span runs from after the two-character prefix up to the final "村". With VILLAGE_ALL
		// 36 the text is "全部36村" with length 5, so characters 2 to 4 ("36") are enlarged. A null
		// value shows and styles "null".
		ss.setSpan(new RelativeSizeSpan(1.5f), 2, qb_str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置大小
		ss.setSpan(new StyleSpan(Typeface.BOLD), 2, qb_str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置粗体和正常
		holder.row_qbhhrk.setText(ss);
		
		// 显示响应数据
		holder.xzqh.setText(StringHelper.convertToString(Cache.USER_AREA_CODE.get("areaName"))); // 当前登录区域名称
		holder.yearTV.setText(StringHelper.convertToString( (map.get("YEAR")) ) + "年");  // 年份
		// 设置year字体样式
		getSpan(context,holder.yearTV,"年",0.7f,COLOR_GRAY);
		// 设置贫困村样式
		holder.pool_villageTv.setText(map.get("VILLAGE_PKC") + "村");
		getSpan(context,holder.pool_villageTv,"村",0.7f,COLOR_GRAY);
		// 非贫困村
		holder.prepool_villageTv.setText(map.get("VILLAGE_FPKC") + "村");
		getSpan(context,holder.prepool_villageTv,"村",0.7f,COLOR_GRAY);
		// 已退出
		holder.pooled_villageTv.setText(map.get("VILLAGE_YTPC") + "村");
		getSpan(context,holder.pooled_villageTv,"村",0.7f,COLOR_GRAY);
		// 定点帮扶
		holder.village_promoteTv.setText(map.get("VILLAGE_ZCTJ") + "村");
		getSpan(context,holder.village_promoteTv,"村",0.7f,COLOR_GRAY);
		// 自然村
		holder.nature_villageTv.setText(map.get("GROUP_NUM") + "村");
		getSpan(context,holder.nature_villageTv,"村",0.7f,COLOR_GRAY);
		
		if (StringHelper.convertToString(map.get("YEAR")).equals("2014")) { // title年份是2014年时，不显示自然村
			// INVISIBLE keeps the hidden entry's space, so the other entries in the row stay where
			// they are; the else branch restores both views for every other year.
			convertView.findViewById(R.id.village_nature).setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.nature_village_iv).setVisibility(View.INVISIBLE);
		}else{
			convertView.findViewById(R.id.village_nature).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.nature_village_iv).setVisibility(View.VISIBLE);
		}		
		return convertView;
	}

	class ViewHolder {
		private LinearLayout itemLL; // 每年的item
		private TextView yearTV; // 年份
		private TextView row_qbhhrk; // 全部行政村
		private TextView xzqh; // 行政区域名称
		private TextView pool_villageTv; //贫困村
		private TextView prepool_villageTv; // 非贫困村
		private TextView pooled_villageTv; // 已退出
		private TextView village_promoteTv; // 定点帮扶
		private TextView nature_villageTv; // 自然村
	}
	
	/**
	 * 获取指定字段的不同颜色
	 * @param context
	 * @param textTV
	 * @param key
	 */
	public void getSpan(Context context,TextView textTV,String key,float relative,String color) {
		String text = textTV.getText().toString();
		// Only the first occurrence of the key is styled, and the key must be present for the span
		// indices to be valid; each caller appends it just before calling.
		int keyIndex = text.indexOf(key);
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new RelativeSizeSpan(relative), keyIndex, keyIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置大小
        // Bold covers every character before the key, while size and color affect only the key
        // character itself.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, keyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置粗体和正常
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), keyIndex, keyIndex + 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色属性
		textTV.setText(ss);
	}
}
