/*
 * Fills one row per area with household and population counts across several poverty states, plus
 * a combined "households/people" line whose two numbers are enlarged. Each getView call inflates a
 * new row, looks up every view into a holder and applies the inherited customFont. Most values go
 * through String.valueOf, so a missing key shows as "null". The area name is the exception: it
 * calls toString and needs a non-null AREA_NAME. When the year given at construction is "2014",
 * one block of views is hidden on every row.
 */
package com.bribetor.jzfp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.jzfp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FpdxListAdapter  extends BaseAdapter{
	List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * The year applies to the whole list rather than to each row; it is checked only against
	 * "2014".
	 */
	private String year;
	public FpdxListAdapter(Context context,List<Map<String, Object>> list,String year) {
		this.list = list;
		this.context = context;
		this.year = year;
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
		View view = mInflater.inflate(R.layout.family_fpdx_list_item, null);
		ViewHolder holder = new ViewHolder();
		holder.mAreaNameTV = (TextView) view.findViewById(R.id.area_name);
		holder.mAreaInfoTV = (TextView) view.findViewById(R.id.area_info_tv);
		holder.mPoorHuTV = (TextView) view.findViewById(R.id.fpdx_un_hu);
		holder.mPoorRenTV = (TextView) view.findViewById(R.id.fpdx_un_ren);
		holder.mDoPoorHuTV = (TextView) view.findViewById(R.id.fpdx_do_hu);
		holder.mDoPoorRenTV = (TextView) view.findViewById(R.id.fpdx_do_ren);
		holder.mDoneHuTV = (TextView) view.findViewById(R.id.fpdx_done_hu);
		holder.mDoneRenTV = (TextView) view.findViewById(R.id.fpdx_done_ren);
		holder.fpdxRepoolHuTV = (TextView) view.findViewById(R.id.fpdx_repool_hu);
		holder.fpdxRepoolRenTV = (TextView) view.findViewById(R.id.fpdx_repool_ren);

        holder.mAreaNameTV.setTypeface(customFont);
        holder.mAreaInfoTV.setTypeface(customFont);
        holder.mPoorHuTV.setTypeface(customFont);
        holder.mPoorRenTV.setTypeface(customFont);
        holder.mDoPoorHuTV.setTypeface(customFont);
        holder.mDoPoorRenTV.setTypeface(customFont);
        holder.mDoneHuTV.setTypeface(customFont);
        holder.mDoneRenTV.setTypeface(customFont);
        holder.fpdxRepoolHuTV.setTypeface(customFont);
        holder.fpdxRepoolRenTV.setTypeface(customFont);

		// The holder is tagged, but the next call inflates a new view anyway, so the tag is not
		// read back here.
		view.setTag(holder);
		String allFamily = String.valueOf(map.get("ALL_FAMILY"));
		String allMember = String.valueOf(map.get("ALL_MEMBER"));
		StringBuffer sb = new StringBuffer();
		sb.append(allFamily).append("户/")
				.append(allMember).append("人");
		String areaInfo = sb.toString();
		Spannable areaInfoSpan = new SpannableString(areaInfo);
		// The first number starts at 0 and spans its own length. With 120 households and 450
		// people, the text is "120户/450人" and characters 0 to 3 ("120") are enlarged.
		areaInfoSpan.setSpan(new RelativeSizeSpan(1.2f), 0, allFamily.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The second span is measured from the end so it skips the trailing "人". Length 9 minus 3
		// minus 1 gives start 5, and the span ends at 8, covering "450".
		areaInfoSpan.setSpan(new RelativeSizeSpan(1.2f), areaInfo.length() - allMember.length() - 1, areaInfo.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.mAreaInfoTV.setText(areaInfoSpan);
		// toString needs AREA_NAME to be present in the map; the other fields tolerate a missing
		// key.
		holder.mAreaNameTV.setText(map.get("AREA_NAME").toString());
		holder.mPoorHuTV.setText(String.valueOf(map.get("POOR_FAMILY")));
		holder.mPoorRenTV.setText(String.valueOf(map.get("POOR_MEMBER")));
		// NO_FAMILY and NO_POOR_MEMBER fill the "do" views, while PRE_NO_POOR and PRE_NO_MEMBER
		// fill the "done" views below.
		holder.mDoPoorHuTV.setText(String.valueOf(map.get("NO_FAMILY")));
		holder.mDoPoorRenTV.setText(String.valueOf(map.get("NO_POOR_MEMBER")));
		holder.mDoneHuTV.setText(String.valueOf(map.get("PRE_NO_POOR")));
		holder.mDoneRenTV.setText(String.valueOf(map.get("PRE_NO_MEMBER")));
		holder.fpdxRepoolHuTV.setText(String.valueOf(map.get("FP_POOR")));
		holder.fpdxRepoolRenTV.setText(String.valueOf(map.get("FP_POOR_MEMBER")));

		// Checks year for null first; any other value leaves the layout's own visibility, which
		// suffices because every row is freshly inflated.
		if (year != null && year.equals("2014"))
		{
			holder.fpdxDoLL = (LinearLayout) view.findViewById(R.id.fpdx_do_ll);
			holder.fpdxDoView = view.findViewById(R.id.fpdx_do_view);
			holder.fpdxDoLL.setVisibility(View.GONE);
			holder.fpdxDoView.setVisibility(View.GONE);
		}
		return view;
	}
	
	class ViewHolder{
		private TextView mAreaNameTV;
		private TextView mAreaInfoTV;
		private TextView mPoorHuTV;
		private TextView mPoorRenTV;
		private TextView mDoPoorHuTV;
		private TextView mDoPoorRenTV;
		private TextView mDoneHuTV;
		private TextView mDoneRenTV;
		private TextView fpdxRepoolHuTV;
		private TextView fpdxRepoolRenTV;
		private LinearLayout fpdxDoLL;
		private View fpdxDoView;
	}

}
