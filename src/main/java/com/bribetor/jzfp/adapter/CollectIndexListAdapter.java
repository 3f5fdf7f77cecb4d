/*
 * Shows one row per area with its rank, planned and actual collection counts, and a progress bar
 * whose colour depends on the SCHEDULE percentage. getView inflates a new row on every call and
 * fills it straight from that row's map. Ranks 1 to 3 are drawn as badge images with no text, and
 * any other rank is drawn as text over a generic icon.
 */
package com.bribetor.jzfp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bribetor.jzfp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectIndexListAdapter extends BaseAdapter {
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private LayoutInflater mInflater;
	private Context context;

	/**
	 * Ranks are compared as trimmed strings, so " 2 " matches RANK_SECOND, but "02" does not and
	 * is shown as text over the generic icon.
	 */
	private static final String RANK_FIRST = "1";
	private static final String RANK_SECOND = "2";
	private static final String RANK_THIRD = "3";
	

	public CollectIndexListAdapter(Context context, List<Map<String, Object>> list) {
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		customFont = Typeface.createFromAsset(context.getAssets(), "fonts/Reducto.ttf"); //自定义字体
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
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		Map<String, Object> map = list.get(position);
		view = mInflater.inflate(R.layout.collect_index_list_item, null);
		ViewHolder holder = new ViewHolder();
		holder.mAreaName = (TextView) view.findViewById(R.id.area_name_tv);  
		holder.mCollectRankTV = (TextView) view.findViewById(R.id.rank_num_tv); 
		holder.mCollectRankTV.setTypeface(customFont);
		holder.mCollectNumTV = (TextView) view.findViewById(R.id.collect_num_tv);
		holder.mCollectNumTV.setTypeface(customFont);
		holder.mCollectedNumTV = (TextView) view.findViewById(R.id.collected_num_tv); 
		holder.mCollectedNumTV.setTypeface(customFont);
		holder.mCollectPB = (ProgressBar) view.findViewById(R.id.collect_progressbar);
		holder.mCollectProgressNumTV = (TextView) view.findViewById(R.id.collect_seekBar_value); 
		holder.mCollectProgressNumTV.setTypeface(customFont);
	
		// A missing RANK becomes an empty string, which falls to the last branch: empty text over
		// the generic icon.
		String rank = map.get("RANK")==null?"":String.valueOf(map.get("RANK")).trim();
		// A missing SCHEDULE counts as "0". Any other value must parse as a float, so an empty or
		// non-numeric string makes parseFloat throw NumberFormatException.
		String progress = map.get("SCHEDULE")==null?"0":String.valueOf(map.get("SCHEDULE")).trim();
		Float progressFloat = Float.parseFloat(progress);
		// The label shows the trimmed text as received, for example "65.50%", not the parsed
		// number.
		holder.mCollectProgressNumTV.setText(progress+"%");
		// Missing values for the name and both counts show as empty text.
		holder.mAreaName.setText(map.get("CNAME")==null?"":String.valueOf(map.get("CNAME")));
		holder.mCollectNumTV.setText(map.get("PLAN_COLLECTION")==null?"":String.valueOf(map.get("PLAN_COLLECTION")));
		holder.mCollectedNumTV.setText(map.get("ACTUAL_COLLENCTION")==null?"":String.valueOf(map.get("ACTUAL_COLLENCTION")));
		if(RANK_FIRST.equals(rank)) {
			holder.mCollectRankTV.setText("");
			holder.mCollectRankTV.setBackgroundResource(R.drawable.collect_rank_1);
		} else if(RANK_SECOND.equals(rank)) {
			holder.mCollectRankTV.setText("");
			holder.mCollectRankTV.setBackgroundResource(R.drawable.collect_rank_2);
		} else if(RANK_THIRD.equals(rank)) {
			holder.mCollectRankTV.setText("");
			holder.mCollectRankTV.setBackgroundResource(R.drawable.collect_rank_3);
		} else {
			holder.mCollectRankTV.setText(rank);
			holder.mCollectRankTV.setBackgroundResource(R.drawable.collect_rank_icon);
		}
		// Below 50 is red, 50 up to but not including 80 is orange, and 80 and above is green. The
		// bar receives the truncated integer, so 79.9 draws 79 in orange while 80.0 is green.
		// "NaN" parses but fails every comparison, leaving the bar and the label colour as
		// inflated.
		if(progressFloat<50){
			holder.mCollectPB.setMax(100);
			holder.mCollectPB.setProgress(new Float(progressFloat).intValue());
			// Each branch sets the maximum to 100 so the value reads as a percentage, then
			// installs that band's progress drawable and matching label colour.
			Drawable drawabl = context.getResources().getDrawable(R.drawable.collect_seekbar_red);
			holder.mCollectPB.setProgressDrawable(drawabl);
			holder.mCollectProgressNumTV.setTextColor(context.getResources().getColor(R.color.font_size_red));
		}else if(progressFloat>=50 && progressFloat <80 ){
			holder.mCollectPB.setMax(100);
			holder.mCollectPB.setProgress(new Float(progressFloat).intValue());
			Drawable drawabl = context.getResources().getDrawable(R.drawable.collect_seekbar_orange);
			holder.mCollectPB.setProgressDrawable(drawabl);
			holder.mCollectProgressNumTV.setTextColor(context.getResources().getColor(R.color.font_size_orange));
		}else if(progressFloat >= 80 ){
			holder.mCollectPB.setMax(100);
			holder.mCollectPB.setProgress(new Float(progressFloat).intValue());
			Drawable drawabl = context.getResources().getDrawable(R.drawable.collect_seekbar_green);
			holder.mCollectPB.setProgressDrawable(drawabl);
			holder.mCollectProgressNumTV.setTextColor(context.getResources().getColor(R.color.font_size_green));
		}

		view.setTag(holder);
		return view;
	} 

	class ViewHolder {
		private TextView mAreaName;
		private TextView mCollectNumTV;
		private TextView mCollectedNumTV;
		private TextView mCollectRankTV;
		private ProgressBar mCollectPB;
		private TextView mCollectProgressNumTV;
	}
}
