/*
 * Shows ranked benefit rows from a list of maps, each drawn in one of two modes chosen at
 * construction. In user mode a row shows a household name, per-capita income and member count, and
 * its fold control is hidden. Otherwise it shows an area's income and population plus ten funding
 * amounts with their percentages. Each of these is styled by getSpan or getSpanWan, so the number
 * is bold and its unit is smaller and grey. The row also gets a fold control that expands or
 * collapses its detail block. isSelected holds the expanded state per position; expanding a row
 * through initState collapses every other row, and notifyDataSetChanged redraws the list from that
 * map.
 */
package com.bribetor.jzfp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FpcsFamilyBenefitAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Row maps in rank order; position 0 is drawn as first place.
	 */
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private Context context;
	/**
	 * Starts true and makes row 0 draw expanded even when its isSelected entry is false. It turns
	 * false the first time getView draws any row expanded in area mode, and after that isSelected
	 * alone decides.
	 */
	private boolean flag = true;
	/**
	 * Each initState call replaces this map. Keys are positions. Every position drawn in area mode
	 * must have an entry, because getView unboxes the lookup.
	 */
	public LinkedHashMap<Integer, Boolean> isSelected;
	/**
	 * Set once in the constructor; true selects the household fields and skips the fold state
	 * entirely.
	 */
	private boolean mIfUser = false;

	public FpcsFamilyBenefitAdapter(Context context,
			List<Map<String, Object>> data, boolean ifUser) {
		this.list = data;
		this.context = context;
		mIfUser = ifUser;
		this.mInflater = LayoutInflater.from(context);
		customFont = Typeface.createFromAsset(context.getAssets(),
				"fonts/Reducto.ttf");
		// Row 0 starts expanded and every other row collapsed.
		initState(0);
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

	/**
	 * Inflates a fresh row on every call and ignores convertView, so no text, background or
	 * listener from an earlier row carries over. All views are looked up again each time.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int pos = position;
		final Map<String, Object> map = list.get(position);
		final ViewHolder holder;
		convertView = mInflater.inflate(R.layout.analysis_fpcs_benefit_item,
				null);
		holder = new ViewHolder();
		holder.areaNameTV = (TextView) convertView
				.findViewById(R.id.area_name_tv);
		holder.areaNameIV = (TextView) convertView
				.findViewById(R.id.area_name_iv);
		holder.rjsyNumTV = (TextView) convertView
				.findViewById(R.id.rjsy_num_tv);
		// Every number view gets the typeface loaded in the constructor.
		holder.rjsyNumTV.setTypeface(customFont);
		holder.pkrkNumTV = (TextView) convertView
				.findViewById(R.id.pkrk_num_tv);
		holder.pkrkNumTV.setTypeface(customFont);
		holder.jzdkNumTV = (TextView) convertView
				.findViewById(R.id.jzdk_num_tv);
		holder.jzdkNumTV.setTypeface(customFont);
		holder.jzdkRateNumTV = (TextView) convertView
				.findViewById(R.id.jzdk_rate_num_tv);
		holder.jzdkRateNumTV.setTypeface(customFont);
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
		holder.shjzNumTV = (TextView) convertView.findViewById(R.id.shjz_num_tv);
		holder.shjzNumTV.setTypeface(customFont);
		holder.shjzRateNumTV = (TextView) convertView
				.findViewById(R.id.shjz_rate_num_tv);
		holder.shjzRateNumTV.setTypeface(customFont);
		holder.hnzjNumTV = (TextView) convertView.findViewById(R.id.hnzj_num_tv);
		holder.hnzjNumTV.setTypeface(customFont);
		holder.hnzjRateNumTV = (TextView) convertView
				.findViewById(R.id.hnzj_rate_num_tv);
		holder.hnzjRateNumTV.setTypeface(customFont);
		holder.wsfpNumTV = (TextView) convertView.findViewById(R.id.wsfp_num_tv);
		holder.wsfpNumTV.setTypeface(customFont);
		holder.wsfpRateNumTV = (TextView) convertView
				.findViewById(R.id.wsfp_rate_num_tv);
		holder.wsfpRateNumTV.setTypeface(customFont);
		holder.wfgzNumTV = (TextView) convertView.findViewById(R.id.wfgz_num_tv);
		holder.wfgzNumTV.setTypeface(customFont);
		holder.wfgzRateNumTV = (TextView) convertView
				.findViewById(R.id.wfgz_rate_num_tv);
		holder.wfgzRateNumTV.setTypeface(customFont);
		holder.ydbqNumTV = (TextView) convertView.findViewById(R.id.ydbq_num_tv);
		holder.ydbqNumTV.setTypeface(customFont);
		holder.ydbqRateNumTV = (TextView) convertView
				.findViewById(R.id.ydbq_rate_num_tv);
		holder.ydbqRateNumTV.setTypeface(customFont);
		holder.ldlpxNumTV = (TextView) convertView.findViewById(R.id.ldlpx_num_tv);
		holder.ldlpxNumTV.setTypeface(customFont);
		holder.ldlpxRateNumTV = (TextView) convertView
				.findViewById(R.id.ldlpx_rate_num_tv);
		holder.ldlpxRateNumTV.setTypeface(customFont);
		holder.dktxNumTV = (TextView) convertView.findViewById(R.id.dktx_num_tv);
		holder.dktxNumTV.setTypeface(customFont);
		holder.dktxRateNumTV = (TextView) convertView
				.findViewById(R.id.dktx_rate_num_tv);
		holder.dktxRateNumTV.setTypeface(customFont);

		holder.content_unfoldLL = (LinearLayout) convertView
				.findViewById(R.id.content_unfold);
		holder.index_detailLL = (LinearLayout) convertView
				.findViewById(R.id.index_detail);
		holder.content_foldTv = (TextView) convertView
				.findViewById(R.id.content_fold_tv);

		holder.content_foldIv = (ImageView) convertView
				.findViewById(R.id.content_fold_iv);

		convertView.setTag(holder);

		// 设置第一二三行背景图片
		if (pos == 0) {
			// For example, position 3 shows the text "4" rather than an image.
			holder.areaNameIV.setBackgroundResource(R.drawable.benefit1);
		} else if (pos == 1) {
			holder.areaNameIV.setBackgroundResource(R.drawable.benefit2);
		} else if (pos == 2) {
			holder.areaNameIV.setBackgroundResource(R.drawable.benefit3);
		} else {
			holder.areaNameIV.setText(String.valueOf(pos + 1));
		}

		
		// User mode fills only three fields, so the amount and percent views keep the layout's own
		// text, and getView never reads isSelected for these rows.
		if (mIfUser){
			holder.content_unfoldLL.setVisibility(View.GONE);
			holder.areaNameTV.setText(StringHelper.convertToString(map.get("hostName")));
			holder.rjsyNumTV.setText(StringHelper.convertToString(map.get("renjsr")));
			holder.pkrkNumTV.setText(StringHelper.convertToString(map.get("jiatingcy")));
		}else{
			holder.areaNameTV.setText(StringHelper.convertToString(map
					.get("areaName")));
			holder.rjsyNumTV.setText(StringHelper.convertToString(map
					.get("perCapitaIncome")));
			holder.pkrkNumTV.setText(StringHelper.convertToString(map
					.get("populationNumber")));

			// 精准信贷
			String jzdkStr = StringHelper.convertToString(map.get("accurateLoan")) + "元";
			holder.jzdkNumTV.setText(jzdkStr);
			// Appending "元" turns a value that already ends in "万" into a two-character unit. For
			// example, "12.5万" becomes "12.5万元", which needs getSpanWan to style both characters,
			// while "800" becomes "800元" and only "元" is styled.
			if (jzdkStr.endsWith("万元")){
				getSpanWan(context, holder.jzdkNumTV, "万元", 0.7f, "#979797");
			}else{
				getSpan(context, holder.jzdkNumTV, "元", 0.7f, "#979797");
			}
			holder.jzdkRateNumTV.setText(StringHelper.convertToString(map.get("accurateLoanPercent")));
			// Percent values must already contain "%", because getSpan places its spans at the
			// first occurrence of the key.
			getSpan(context, holder.jzdkRateNumTV, "%", 0.7f, "#979797");

			// 繁茂产业
			String fmcyStr = StringHelper.convertToString(map.get("prosperousIndustry")) + "元";
			holder.fmcyNumTV.setText(fmcyStr);
			if (fmcyStr.endsWith("万元")){
				getSpanWan(context, holder.fmcyNumTV, "万元", 0.7f, "#979797");
			}else{
				getSpan(context, holder.fmcyNumTV, "元", 0.7f, "#979797");
			}
			holder.fmcyRateNumTV.setText(StringHelper.convertToString(map
					.get("prosperousIndustryPercent")));
			getSpan(context, holder.fmcyRateNumTV, "%", 0.7f, "#979797");

			// 对应资金
			String hnzjStr = StringHelper.convertToString(map
					.get("correspondingMoney")) + "元";
			// Each remaining block reads an amount key and its "Percent" counterpart from the same
			// map and styles them the same way as the loan block.
			holder.hnzjNumTV.setText(hnzjStr);
			if (hnzjStr.endsWith("万元")){
				getSpanWan(context, holder.hnzjNumTV, "万元", 0.7f, "#979797");
			}else{
				getSpan(context, holder.hnzjNumTV, "元", 0.7f, "#979797");
			}
			holder.hnzjRateNumTV.setText(StringHelper.convertToString(map
					.get("correspondingMoneyPercent")));
			getSpan(context, holder.hnzjRateNumTV, "%", 0.7f, "#979797");

			// 社会救助
			String shjzStr = StringHelper.convertToString(map.get("socialAssistance")) + "元";
			holder.shjzNumTV.setText(shjzStr);
			if (shjzStr.endsWith("万元")){
				getSpanWan(context, holder.shjzNumTV, "万元", 0.7f, "#979797");
			}else{
				getSpan(context, holder.shjzNumTV, "元", 0.7f, "#979797");
			}
			holder.shjzRateNumTV.setText(StringHelper.convertToString(map
					.get("socialAssistancePercent")));
			getSpan(context, holder.shjzRateNumTV, "%", 0.7f, "#979797");

			// 卫生扶贫
			String wsfpStr = StringHelper.convertToString(map.get("healthPoverty")) + "元";
			holder.wsfpNumTV.setText(wsfpStr);
			if (wsfpStr.endsWith("万元")){
				getSpanWan(context, holder.wsfpNumTV, "万元", 0.7f, "#979797");
			}else{
				getSpan(context, holder.wsfpNumTV, "元", 0.7f, "#979797");
			}
			holder.wsfpRateNumTV.setText(StringHelper.convertToString(map
					.get("healthPovertyPercent")));
			getSpan(context, holder.wsfpRateNumTV, "%", 0.7f, "#979797");

			// 危房改造
			String wfgzStr = StringHelper.convertToString(map.get("houseRenovation")) + "元";
			holder.wfgzNumTV.setText(wfgzStr);
			if (wfgzStr.endsWith("万元")){
				getSpanWan(context, holder.wfgzNumTV, "万元", 0.7f, "#979797");
			}else{
				getSpan(context, holder.wfgzNumTV, "元", 0.7f, "#979797");
			}
			holder.wfgzRateNumTV.setText(StringHelper.convertToString(map
					.get("houseRenovationPercent")));
			getSpan(context, holder.wfgzRateNumTV, "%", 0.7f, "#979797");

			// 易地搬迁
			String ydbqStr = StringHelper.convertToString(map.get("relocation")) + "元";
			holder.ydbqNumTV.setText(ydbqStr);
			if (ydbqStr.endsWith("万元")){
				getSpanWan(context, holder.ydbqNumTV, "万元", 0.7f, "#979797");
			}else{
				getSpan(context, holder.ydbqNumTV, "元", 0.7f, "#979797");
			}
			holder.ydbqRateNumTV.setText(StringHelper.convertToString(map
					.get("relocationPercent")));
			getSpan(context, holder.ydbqRateNumTV, "%", 0.7f, "#979797");

			// 教育扶贫
			String jyfpStr = StringHelper.convertToString(map.get("educationPoverty")) + "元";
			holder.jyfpNumTV.setText(jyfpStr);
			if (jyfpStr.endsWith("万元")){
				getSpanWan(context, holder.jyfpNumTV, "万元", 0.7f, "#979797");
			}else{
				getSpan(context, holder.jyfpNumTV, "元", 0.7f, "#979797");
			}
			holder.jyfpRateNumTV.setText(StringHelper.convertToString(map
					.get("educationPovertyPercent")));
			getSpan(context, holder.jyfpRateNumTV, "%", 0.7f, "#979797");

			// 劳动力培训
			String ldlpxStr = StringHelper.convertToString(map.get("workforceTraning")) + "元";
			holder.ldlpxNumTV.setText(ldlpxStr);
			if (ldlpxStr.endsWith("万元")){
				getSpanWan(context, holder.ldlpxNumTV, "万元", 0.7f, "#979797");
			}else{
				getSpan(context, holder.ldlpxNumTV, "元", 0.7f, "#979797");
			}
			holder.ldlpxRateNumTV.setText(StringHelper.convertToString(map
					.get("workforceTraningPercent")));
			getSpan(context, holder.ldlpxRateNumTV, "%", 0.7f, "#979797");

			// 贷款贴息
			String dktxStr = StringHelper.convertToString(map.get("discountLoans")) + "元";
			holder.dktxNumTV.setText(dktxStr);
			if (dktxStr.endsWith("万元")){
				getSpanWan(context, holder.dktxNumTV, "万元", 0.7f, "#979797");
			}else{
				getSpan(context, holder.dktxNumTV, "元", 0.7f, "#979797");
			}
			holder.dktxRateNumTV.setText(StringHelper.convertToString(map
					.get("discountLoansPercent")));
			getSpan(context, holder.dktxRateNumTV, "%", 0.7f, "#979797");

			// A row is drawn collapsed only when its stored state is false and it is not row 0
			// while flag is still set. For example, with flag true, row 0 stored as false still
			// draws expanded, while row 2 stored as false draws collapsed.
			boolean state = isSelected.get(pos);
			if (!state && (!(pos == 0 && flag))) {
				holder.index_detailLL.setVisibility(View.GONE);
				holder.content_foldTv.setText("展开全部");
				holder.content_foldTv.setTextColor(context.getResources()
						.getColor(R.color.font_size_blue));
				holder.content_foldIv
						.setBackgroundResource(R.drawable.common_unfold_icon);
			} else {
				holder.index_detailLL.setVisibility(View.VISIBLE);
				holder.content_foldTv.setText("收起全部");
				holder.content_foldTv.setTextColor(context.getResources()
						.getColor(R.color.font_size_orange));
				holder.content_foldIv
						.setBackgroundResource(R.drawable.common_fold_icon);

				// Drawing any expanded row ends the row-0 override, so a later collapse of row 0
				// stays collapsed.
				flag = false;
			}

			holder.index_detailLL.setTag(map);
			// The listener captures this row's position and holder. It updates the views at once,
			// then redraws the list so other rows follow the new map.
			holder.content_unfoldLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Collapsing changes only this row's entry and leaves the other rows as they
					// are.
					if (isSelected.get(pos)) {
						holder.index_detailLL.setVisibility(View.GONE);
						isSelected.put(pos, false);
						holder.content_foldTv.setTextColor(context
								.getResources().getColor(R.color.font_size_blue));
						holder.content_foldTv.setText("展开全部");
						holder.content_foldIv
								.setBackgroundResource(R.drawable.common_unfold_icon);
						notifyDataSetChanged();
					} else {
						holder.index_detailLL.setVisibility(View.VISIBLE);
						isSelected.put(pos, true);
						holder.content_foldTv
								.setTextColor(context.getResources().getColor(
										R.color.font_size_orange));
						holder.content_foldTv.setText("收起全部");
						holder.content_foldIv
								.setBackgroundResource(R.drawable.common_fold_icon);
						// Rebuilds the map with only pos expanded, which replaces the put above;
						// once notifyDataSetChanged redraws, any other open row collapses. For
						// example, with row 0 open, expanding row 3 leaves only row 3 open.
						initState(pos);
						notifyDataSetChanged();
					}
				}
			});

		}
		return convertView;
	}

	/**
	 * Holds the row's views so the fold listener can reach them; it is also stored as the row's
	 * tag.
	 */
	class ViewHolder {
		private TextView areaNameTV;
		private TextView areaNameIV;

		private TextView jzdkNumTV;
		private TextView jzdkRateNumTV;
		private TextView rjsyNumTV;

		private TextView pkrkNumTV;
		private TextView fmcyNumTV;
		private TextView fmcyRateNumTV;
		private TextView jyfpNumTV;
		private TextView jyfpRateNumTV;
		private TextView shjzNumTV;
		private TextView shjzRateNumTV;
		private TextView hnzjNumTV;
		private TextView hnzjRateNumTV;
		private TextView wsfpNumTV;
		private TextView wsfpRateNumTV;
		private TextView wfgzNumTV;
		private TextView wfgzRateNumTV;
		private TextView ydbqNumTV;
		private TextView ydbqRateNumTV;
		private TextView ldlpxNumTV;
		private TextView ldlpxRateNumTV;
		private TextView dktxNumTV;
		private TextView dktxRateNumTV;

		private LinearLayout content_unfoldLL;
		private LinearLayout index_detailLL;
		private TextView content_foldTv;
		private ImageView content_foldIv;
	}

	/**
	 * Bolds the text before the first occurrence of key, then shrinks and recolours only the first
	 * character of key. For example, "800元" with key "元" gives a bold "800" and a grey "元" at 70%
	 * size. The text must contain key, because indexOf returns -1 otherwise and the spans would
	 * start at a negative index.
	 */
	public void getSpan(Context context, TextView textTV, String key,
			float relativeSize, String color) {
		String text = textTV.getText().toString();
		int end = text.indexOf(key);
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new RelativeSizeSpan(relativeSize), end, end + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小
		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), end,
				end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体颜色
		textTV.setText(ss);
	}

	/**
	 * Works like getSpan but styles two characters from the key's first occurrence, matching the
	 * unit "万元". For example, "12.5万元" bolds indexes 0 to 4 ("12.5") and greys and shrinks indexes
	 * 4 to 6.
	 */
	public void getSpanWan(Context context, TextView textTV, String key,
			float relativeSize, String color) {
		String text = textTV.getText().toString();
		int end = text.indexOf(key);
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new RelativeSizeSpan(relativeSize), end, end + 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小
		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), end,
				end + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体颜色
		textTV.setText(ss);
	}

	/**
	 * Rebuilds the map with one entry per current list item, marking only expandedPosition as
	 * expanded. With a null or empty list the map stays empty, and an expandedPosition outside
	 * the list leaves every row collapsed.
	 */
	public void initState(int expandedPosition) {
		// Positions are inserted in ascending order, so the map iterates from position 0 upward.
		isSelected = new LinkedHashMap<Integer, Boolean>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// For example, initState(2) on five rows stores false, false, true, false, false.
				if (i == expandedPosition) {
					isSelected.put(i, true);
				} else {
					isSelected.put(i, false);
				}
			}
		}
	}
}
