/*
 * Fills one row per year with household and population counts for the current login area, each
 * number drawn bold beside a smaller gray unit character. Every getView call inflates a fresh row
 * and looks up all views, so the passed convertView and the holder are never reused. The base line
 * built inline sizes up two numbers between fixed text markers. Every other count is set as
 * "number + unit" and then restyled by getSpan. Rows whose YEAR is 2014 hide the block shown by
 * prepool_iv and prepool_ll.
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
 * 扶贫对象 -- 基本户数户籍人口
 */
public class FpdxGeneralListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Gray applied by getSpan to the unit character after each number.
	 */
	private final String COLOR_GRAY = "#979797";

	public FpdxGeneralListAdapter(Context context,
			List<Map<String, Object>> list) {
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
		// A new holder and layout are made on every call and the holder is never stored as a tag,
		// so each row is built from scratch.
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(
				R.layout.fpdx_general_list_item_new, null);
		// 目前未脱贫户，贫困人口
		holder.prepool_h = (TextView) convertView.findViewById(R.id.prepool_h);
		holder.prepool_h.setTypeface(customFont);
		holder.prepool_r = (TextView) convertView.findViewById(R.id.prepool_r);
		holder.prepool_r.setTypeface(customFont);
		// 年份
		holder.itemLL = (LinearLayout) convertView.findViewById(R.id.item_ll);
		holder.yearTV = (TextView) convertView.findViewById(R.id.year_tv);
		holder.yearTV.setTypeface(customFont);
		holder.itemLL.setTag(map);
		// 全部户数
		holder.row_qbhhrk = (TextView) convertView.findViewById(R.id.row_qbhhr);
		holder.row_qbhhrk.setTypeface(customFont);
		// 行政区域名称
		holder.xzqh = (TextView) convertView.findViewById(R.id.xzqh);
		// 贫困户，贫困人口
		holder.pool_h = (TextView) convertView.findViewById(R.id.pool_h);
		holder.pool_h.setTypeface(customFont);
		holder.pool_r = (TextView) convertView.findViewById(R.id.pool_r);
		holder.pool_r.setTypeface(customFont);
		// 待贫困户，贫困人口
		holder.pooled_h = (TextView) convertView.findViewById(R.id.pooled_h);
		holder.pooled_h.setTypeface(customFont);
		holder.pooled_r = (TextView) convertView.findViewById(R.id.pooled_r);
		holder.pooled_r.setTypeface(customFont);
		// 脱贫户，贫困人口
		holder.repool_h = (TextView) convertView.findViewById(R.id.repool_h);
		holder.repool_h.setTypeface(customFont);
		holder.repool_r = (TextView) convertView.findViewById(R.id.repool_r);
		holder.repool_r.setTypeface(customFont);
		

		// 构造全部户数，和人口
		String qb_str = "本年度基数" + map.get("ALL_FAMILY") + "户/"
				+ map.get("ALL_MEMBER") + "人";
		// h_start is 0 because the prefix opens the string, and +5 skips its five characters. With
		// ALL_FAMILY 120 and ALL_MEMBER 450, the text is "本年度基数120户/450人", and the span 5 to 8
		// covers "120", ending at the first "户".
		int h_start = qb_str.indexOf("本年度基数");
		int h_end = qb_str.indexOf("户");

		SpannableString ss = new SpannableString(qb_str);
		ss.setSpan(new RelativeSizeSpan(1.5f), h_start + 5, h_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置大小
		ss.setSpan(new StyleSpan(Typeface.BOLD), h_start + 5, h_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置粗体和正常

		// In the same example, "/" is at 9 and "人" at 13, so the span 10 to 13 enlarges "450". A
		// null value concatenates as "null" and is styled the same way.
		int r_start = qb_str.indexOf("/");
		int r_end = qb_str.indexOf("人");
		ss.setSpan(new RelativeSizeSpan(1.5f), r_start + 1, r_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置大小
		ss.setSpan(new StyleSpan(Typeface.BOLD), r_start + 1, r_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置粗体和正常

		holder.row_qbhhrk.setText(ss);
		
		// 显示响应数据
		holder.xzqh.setText(StringHelper.convertToString(Cache.USER_AREA_CODE.get("areaName"))); // 当前登录区域名称
		holder.yearTV.setText(StringHelper.convertToString( (map.get("YEAR")) ) + "年");  // 年份
		// 设置year字体样式
		getSpan(context,holder.yearTV,"年",0.7f,COLOR_GRAY);
		// 设置贫困户、人口数据和字体样式
		holder.pool_h.setText(map.get("POOR_FAMILY") + "户");
		getSpan(context,holder.pool_h,"户",0.7f,COLOR_GRAY);
		holder.pool_r.setText(map.get("POOR_MEMBER") + "人");
		getSpan(context,holder.pool_r,"人",0.7f,COLOR_GRAY);
		// 设置目前未脱贫户人口数据和字体样式
		holder.prepool_h.setText(map.get("NO_FAMILY") + "户");
		getSpan(context,holder.prepool_h,"户",0.7f,COLOR_GRAY);
		holder.prepool_r.setText(map.get("NO_POOR_MEMBER") + "人");
		getSpan(context,holder.prepool_r,"人",0.7f,COLOR_GRAY);
		// 设置待贫困户人口数据
		holder.pooled_h.setText(map.get("PRE_NO_POOR") + "户");
		getSpan(context,holder.pooled_h,"户",0.7f,COLOR_GRAY);
		holder.pooled_r.setText(map.get("PRE_NO_MEMBER") + "人");
		getSpan(context,holder.pooled_r,"人",0.7f,COLOR_GRAY);
		// 设置脱贫户，人口数据
		holder.repool_h.setText(map.get("FP_POOR") + "户");
		getSpan(context,holder.repool_h,"户",0.7f,COLOR_GRAY);
		holder.repool_r.setText(map.get("FP_POOR_MEMBER") + "人");
		getSpan(context,holder.repool_r,"人",0.7f,COLOR_GRAY);
		
		// Both visibility states are set explicitly, so the 2014 row hides the block and every
		// other year shows it.
		if (StringHelper.convertToString(map.get("YEAR")).equals("2014")) {
			convertView.findViewById(R.id.prepool_iv).setVisibility(View.GONE);
			convertView.findViewById(R.id.prepool_ll).setVisibility(View.GONE);
		}else{
			convertView.findViewById(R.id.prepool_iv).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.prepool_ll).setVisibility(View.VISIBLE);
		}		
		return convertView;
	}

	class ViewHolder {
		private LinearLayout itemLL; // 每年的item
		private TextView yearTV; // 年份
		private TextView row_qbhhrk; // 全部户数
		private TextView xzqh; // 行政区域名称
		private TextView pool_h; // 贫困户，贫困人口
		private TextView pool_r;
		private TextView prepool_h; // 目前未脱贫户，贫困人口
		private TextView prepool_r;
		private TextView pooled_h; // 待贫困户，贫困人口
		private TextView pooled_r;
		private TextView repool_h; // 脱贫户，贫困人口
		private TextView repool_r;
	}
	
	/**
	 * 获取指定字段的不同颜色
	 * @param context
	 * @param textTV
	 * @param key
	 */
	public void getSpan(Context context,TextView textTV,String key,float relative,String color) {
		// The key is located by its first occurrence. For "35户" keyIndex is 2: "35" turns bold and
		// the single character "户" is shrunk to 0.7 size and turned gray.
		String text = textTV.getText().toString();
		// The key must appear in the text for these spans to be valid; every caller here appends
		// the key just before calling.
		int keyIndex = text.indexOf(key);
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new RelativeSizeSpan(relative), keyIndex, keyIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置大小
        // Everything before the key is bolded, so any text the caller places before the number is
        // bolded too.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, keyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置粗体和正常
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), keyIndex, keyIndex + 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色属性
		textTV.setText(ss);
	}
}
