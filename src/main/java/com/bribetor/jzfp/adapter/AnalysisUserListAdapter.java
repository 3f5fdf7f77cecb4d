/*
 * Binds a list of per-area maps to rows showing household and person counts, their percentage
 * shares, and two sentences describing the filter criteria. The constructor keeps the list, the
 * three criteria strings and a custom font. getView inflates a row only when no view is passed in
 * for reuse; it caches the row's text views in a ViewHolder stored as the view's tag, then refills
 * every field from that row's map. The two criteria sentences are rebuilt for every row from the
 * same score, income and hasHouse values, so they read the same on each row and only the map's
 * numbers vary.
 */
package com.bribetor.jzfp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalysisUserListAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list itself, not a copy.
	 */
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * score, income and hasHouse are spliced into both criteria sentences. hasHouse must not be
	 * null because getView calls equals on it, and only the exact value "1" selects 有; anything
	 * else selects 无.
	 */
	private String score;
	private String income;
	private String hasHouse;

	public AnalysisUserListAdapter(Context context,
			List<Map<String, Object>> list, String hasHouse, String score,
			String income) {
		this.list = list;
		this.context = context;
		this.score = score;
		this.income = income;
		this.hasHouse = hasHouse;
		mInflater = LayoutInflater.from(context);
		// This assigns the inherited customFont field. The typeface is applied to the count and
		// percentage views once, when a row is first inflated, and recycled rows keep it.
		customFont= Typeface.createFromAsset(context.getAssets(),"fonts/Reducto.ttf");//自定义字体
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the row id.
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		Map<String, Object> map = list.get(position);
		ViewHolder holder;
		// A null view means no recycled row is available. Only then are the views looked up and
		// the font applied, and the holder kept as the tag lets reused rows skip both steps.
		if (view == null) {
			view = mInflater.inflate(R.layout.analysis_user_item, null);
			holder = new ViewHolder();
			holder.areaNameTV = (TextView) view.findViewById(R.id.area_name_tv);
			holder.mPoorFamilynumTv = (TextView) view.findViewById(R.id.poor_family_num_tv);
			holder.mPoorFamilynumTv.setTypeface(customFont);
			holder.mPoorUsernumTv = (TextView) view.findViewById(R.id.poor_user_num_tv);
			holder.mPoorUsernumTv.setTypeface(customFont);
			holder.mPrePoorFamilynumTv = (TextView) view.findViewById(R.id.prepoor_family_num_tv);
			holder.mPrePoorFamilynumTv.setTypeface(customFont);
			holder.mPrePoorUsernumTv = (TextView) view.findViewById(R.id.prepoor_user_num_tv);
			holder.mPrePoorUsernumTv.setTypeface(customFont);
			holder.mPoorFamilynumTv2 = (TextView) view.findViewById(R.id.poor_family_num_tv2);
			holder.mPoorFamilynumTv2.setTypeface(customFont);
			holder.mPoorFamilyperTv = (TextView) view.findViewById(R.id.poor_family_per_tv);
			holder.mPoorFamilyperTv.setTypeface(customFont);
			holder.mPoorUsernumTv2 = (TextView) view.findViewById(R.id.poor_user_num_tv2);
			holder.mPoorUsernumTv2.setTypeface(customFont);
			holder.mPoorUserperTv = (TextView) view.findViewById(R.id.poor_user_per_tv);
			holder.mPoorUserperTv.setTypeface(customFont);
			holder.mPrePoorFamilynumTv2 = (TextView) view.findViewById(R.id.prepoor_family_num_tv2);
			holder.mPrePoorFamilynumTv2.setTypeface(customFont);
			holder.mPrePoorFamilyperTv = (TextView) view.findViewById(R.id.prepoor_family_per_tv);
			holder.mPrePoorFamilyperTv.setTypeface(customFont);
			holder.mPrePoorUsernumTv2 = (TextView) view.findViewById(R.id.prepoor_user_num_tv2);
			holder.mPrePoorUsernumTv2.setTypeface(customFont);
			holder.mPrePoorUserperTv = (TextView) view.findViewById(R.id.prepoor_user_per_tv);
			holder.mPrePoorUserperTv.setTypeface(customFont);
			// The two criteria views keep the layout's font; their emphasis comes from the spans
			// set below.
			holder.mPoorScoreTv = (TextView) view.findViewById(R.id.poor_score_tv);
			holder.mPrePoorScoreTv = (TextView) view.findViewById(R.id.prepoor_score_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.areaNameTV.setText(StringHelper.convertToString(map
				.get("cname")));
		holder.mPoorFamilynumTv.setText(StringHelper.convertToString(map.get("pkhs")));
		holder.mPoorUsernumTv.setText(StringHelper.convertToString(map.get("pkrs")));
		holder.mPoorFamilynumTv2.setText(StringHelper.convertToString(map.get("dypkhs")));
		// Percentage keys get a literal % appended, so their map values are shown as given
		// followed by %.
		holder.mPoorFamilyperTv.setText(StringHelper.convertToString(map.get("dypkhszb")) + "%");
		holder.mPoorUsernumTv2.setText(StringHelper.convertToString(map.get("dypkrs")));
		holder.mPoorUserperTv.setText(StringHelper.convertToString(map.get("dypkrszb")) + "%");
		holder.mPrePoorFamilynumTv.setText(StringHelper.convertToString(map.get("ytphs")));
		holder.mPrePoorUsernumTv.setText(StringHelper.convertToString(map.get("ytprs")));
		holder.mPrePoorFamilynumTv2.setText(StringHelper.convertToString(map.get("dyytphs")));
		holder.mPrePoorFamilyperTv.setText(StringHelper.convertToString(map.get("dyytphszb"))+ "%");
		holder.mPrePoorUsernumTv2.setText(StringHelper.convertToString(map.get("dyytprs")));
		holder.mPrePoorUserperTv.setText(StringHelper.convertToString(map.get("dyytprszb")) + "%");

		// With score "60", income "3000" and hasHouse "1", this reads
		// 指标得分≥60分、人均可支配收入>3000元、有安全稳固住房的贫困户.
		String mpoorScoreText = "指标得分≥" + score + "分、人均可支配收入>" + income +
				"元、" + (hasHouse.equals("1") ? "有" : "无") + "安全稳固住房的贫困户";
		String mPrePoorScoreText ="指标得分≥" + score + "分、人均可支配收入>" + income +
				"元、" + (hasHouse.equals("1") ? "有" : "无") + "安全稳固住房的预脱贫户";
		// With score "60" and income "3000", ≥ is at index 4 and 分、 at 7, so the first span covers
		// indices 5–6 ("60"). > is at 16 and 元 at 21, so the second span covers 17–20 ("3000").
		// indexOf takes the first match, so these characters inside score or income would move the
		// range.
		int startScore =mpoorScoreText.indexOf("≥");
		int endScore = mpoorScoreText.indexOf("分、");
		int startIncome =mpoorScoreText.indexOf(">");
		int endIncome = mpoorScoreText.indexOf("元");
		SpannableString styledText = new SpannableString(mpoorScoreText);
		styledText.setSpan(new TextAppearanceSpan(context, R.style.analysis_user_score_font),
				startScore + 1, endScore, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new TextAppearanceSpan(context,R.style.analysis_user_score_font),
				startIncome+1, endIncome, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.mPoorScoreTv.setText(styledText, TextView.BufferType.SPANNABLE);
		// The indices measured on the poor-household sentence are reused here. This works because
		// both sentences are identical up to and including 元 and differ only after it.
		SpannableString PrePoorStyledText = new SpannableString(mPrePoorScoreText);
		PrePoorStyledText.setSpan(new TextAppearanceSpan(context, R.style.analysis_user_score_font),
				startScore + 1, endScore, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		PrePoorStyledText.setSpan(new TextAppearanceSpan(context,R.style.analysis_user_score_font),
				startIncome+1, endIncome, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.mPrePoorScoreTv.setText(PrePoorStyledText, TextView.BufferType.SPANNABLE);
		return view;
	}

	/**
	 * Caches one row's views so a recycled row is refilled without repeated findViewById calls.
	 */
	class ViewHolder {
		private TextView areaNameTV;
		private TextView mPoorFamilynumTv;
		private TextView mPoorUsernumTv;
		private TextView mPoorFamilynumTv2;
		private TextView mPoorFamilyperTv;
		private TextView mPoorUsernumTv2;
		private TextView mPoorUserperTv;
		private TextView mPrePoorFamilynumTv;
		private TextView mPrePoorUsernumTv;
		private TextView mPrePoorFamilynumTv2;
		private TextView mPrePoorFamilyperTv;
		private TextView mPrePoorUsernumTv2;
		private TextView mPrePoorUserperTv;
		private TextView mPoorScoreTv;
		private TextView mPrePoorScoreTv;
	}
}
