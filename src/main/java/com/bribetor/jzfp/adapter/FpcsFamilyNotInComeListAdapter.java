/*
 * Binds per-area rows of a dilapidated-housing renovation table, each map holding its values under
 * the keys "aa04" to "aa12". getView reuses recycled rows through a ViewHolder kept in the view's
 * tag and sets the custom font on the numeric fields only when a row is inflated. How values are
 * shown depends on areaType and the row name. With areaType "1", ordinary rows show a check mark
 * or "--" for each flag, while rows named "平均值" or "合计" show a number only when it is above zero.
 * Any other areaType shows the converted strings as they are. The year given at construction is
 * written into every row's section heading.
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
 * 扶贫措施 危房改造情况列表
 */
public class FpcsFamilyNotInComeListAdapter extends BaseAdapter{
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * areaType chooses the display mode in getView, and year is only inserted into the heading
	 * text.
	 */
	private String areaType,year;
	public FpcsFamilyNotInComeListAdapter(Context context,List<Map<String, Object>> list,String areaType,String year) {
		super();
		this.list = list;
		this.context=context;
		this.areaType=areaType;
		this.year=year;
        mInflater = LayoutInflater.from(this.context);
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.analysis_fpcs_not_income_item, null);
			holder = new ViewHolder();
			holder.areaNameTV = (TextView) convertView
					.findViewById(R.id.area_name_tv);
			holder.jhjjhsNumTV = (TextView) convertView
					.findViewById(R.id.jhjjhs_num);
			holder.jhjjhsNumTV.setTypeface(customFont);
			holder.yjjhsNumTV = (TextView) convertView.findViewById(R.id.yjjhs_num);
			holder.yjjhsNumTV.setTypeface(customFont);
			holder.wfxzABNumTV = (TextView) convertView
					.findViewById(R.id.abj_num);
			holder.wfxzABNumTV.setTypeface(customFont);
			holder.wfxzCNumTV = (TextView) convertView
					.findViewById(R.id.cj_num);
			holder.wfxzCNumTV.setTypeface(customFont);
			holder.wfxzDNumTV = (TextView) convertView
					.findViewById(R.id.dj_num);
			holder.wfxzDNumTV.setTypeface(customFont);
			holder.wfgzqkTV = (TextView) convertView
					.findViewById(R.id.wfgzqk_tv);
			holder.gzqkCNumTV = (TextView) convertView
					.findViewById(R.id.gzqk_cj_num);
			holder.gzqkCNumTV.setTypeface(customFont);
			holder.gzqkDNumTV = (TextView) convertView
					.findViewById(R.id.gzqk_dj_num);
			holder.gzqkDNumTV.setTypeface(customFont);
			holder.bqhsNumTV = (TextView) convertView
					.findViewById(R.id.bqhs_num);
			holder.bqhsNumTV.setTypeface(customFont);
			holder.bqrsNumTV = (TextView) convertView
					.findViewById(R.id.bqrs_num);
			holder.bqrsNumTV.setTypeface(customFont);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String areaName=StringHelper.convertToString(map.get("name"));
		holder.areaNameTV.setText(areaName);
		// The heading is rewritten on every bind; if year is null, string concatenation inserts
		// "null".
		holder.wfgzqkTV.setText("危房改造-"+year+"年度危房改造情况");
		// Both areaType "1" branches test the type first, and the two name checks then split
		// ordinary area rows from the summary rows. Example: an "aa04" of "1" shows "✔", and any
		// other value shows "--".
		if(StringHelper.isNotBlank(areaType)&&areaType.equals("1")&&(!areaName.equals("平均值"))&&(!areaName.equals("合计"))){
			holder.jhjjhsNumTV.setText(StringHelper.convertToString(map.get("aa04")).equals("1")?"✔":"--");
			holder.yjjhsNumTV.setText(StringHelper.convertToString(map.get("aa05")).equals("1")?"✔":"--");
			holder.wfxzABNumTV.setText(StringHelper.convertToString(map.get("aa06")).equals("1")?"✔":"--");
			holder.wfxzCNumTV.setText(StringHelper.convertToString(map.get("aa07")).equals("1")?"✔":"--");
			holder.wfxzDNumTV.setText(StringHelper.convertToString(map.get("aa08")).equals("1")?"✔":"--");
			holder.gzqkCNumTV.setText(StringHelper.convertToString(map.get("aa09")).equals("1")?"✔":"--");
			holder.gzqkDNumTV.setText(StringHelper.convertToString(map.get("aa10")).equals("1")?"✔":"--");
			holder.bqhsNumTV.setText(StringHelper.convertToString(map.get("aa11")));
			holder.bqrsNumTV.setText(StringHelper.convertToString(map.get("aa12")));
		}else if(StringHelper.isNotBlank(areaType)&&areaType.equals("1")&&(areaName.equals("平均值")||areaName.equals("合计"))){//合计或者平均值
			holder.jhjjhsNumTV.setText(Float.parseFloat(StringHelper.convertToString(map.get("aa04")))>0?StringHelper.convertToString(map.get("aa04")):"--");
			holder.yjjhsNumTV.setText(Float.parseFloat(StringHelper.convertToString(map.get("aa05")))>0?StringHelper.convertToString(map.get("aa05")):"--");
			holder.wfxzABNumTV.setText(Float.parseFloat(StringHelper.convertToString(map.get("aa06")))>0?StringHelper.convertToString(map.get("aa06")):"--");
			holder.wfxzCNumTV.setText(Float.parseFloat(StringHelper.convertToString(map.get("aa07")))>0?StringHelper.convertToString(map.get("aa07")):"--");
			holder.wfxzDNumTV.setText(Float.parseFloat(StringHelper.convertToString(map.get("aa08")))>0?StringHelper.convertToString(map.get("aa08")):"--");
			holder.gzqkCNumTV.setText(Float.parseFloat(StringHelper.convertToString(map.get("aa09")))>0?StringHelper.convertToString(map.get("aa09")):"--");
			holder.gzqkDNumTV.setText(Float.parseFloat(StringHelper.convertToString(map.get("aa10")))>0?StringHelper.convertToString(map.get("aa10")):"--");
			// "aa11" and "aa12" are shown without change in all three branches.
			holder.bqhsNumTV.setText(StringHelper.convertToString(map.get("aa11")));
			holder.bqrsNumTV.setText(StringHelper.convertToString(map.get("aa12")));
		}else{
			// This branch shows every value exactly as converted, with no check-mark or zero
			// handling; the name is set again with the same value as above.
			holder.areaNameTV.setText(StringHelper.convertToString(map.get("name")));
			holder.jhjjhsNumTV.setText(StringHelper.convertToString(map.get("aa04")));
			holder.yjjhsNumTV.setText(StringHelper.convertToString(map.get("aa05")));
			holder.wfxzABNumTV.setText(StringHelper.convertToString(map.get("aa06")));
			holder.wfxzCNumTV.setText(StringHelper.convertToString(map.get("aa07")));
			holder.wfxzDNumTV.setText(StringHelper.convertToString(map.get("aa08")));
			holder.gzqkCNumTV.setText(StringHelper.convertToString(map.get("aa09")));
			holder.gzqkDNumTV.setText(StringHelper.convertToString(map.get("aa10")));
			holder.bqhsNumTV.setText(StringHelper.convertToString(map.get("aa11")));
			holder.bqrsNumTV.setText(StringHelper.convertToString(map.get("aa12")));
		}
		return convertView;
	}

	/**
	 * Holds one row's views; wfgzqkTV is the section heading and the only view without the custom
	 * font.
	 */
	class ViewHolder {
		private TextView areaNameTV, jhjjhsNumTV, yjjhsNumTV,
		wfxzABNumTV,wfxzCNumTV,wfxzDNumTV,wfgzqkTV,gzqkCNumTV,gzqkDNumTV,bqhsNumTV,bqrsNumTV;

	}

}
