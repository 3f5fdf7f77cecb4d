/*
 * Shows one row per area with household and person totals and an expandable block of per-type
 * detail rows, keeping at most one row expanded at a time. Expansion state lives in isSelected,
 * keyed by position: initState resets every position to collapsed, and the constructor then
 * expands position 0. The two click listeners in getView reset the map, optionally mark their own
 * position, and call notifyDataSetChanged so every row is redrawn from the map. Rows are inflated
 * fresh on every getView call rather than recycled.
 */
package com.bribetor.jzfp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalysisZhzqListAdapter extends BaseAdapter {
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();  
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Each constructor and initState call replaces this map. Keys are positions 0 to
	 * list.size()-1.
	 */
	public HashMap<Integer, Boolean> isSelected;
	
	public AnalysisZhzqListAdapter(Context context,List<Map<String, Object>> list){
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		customFont = Typeface.createFromAsset(context.getAssets(), "fonts/Reducto.ttf"); //自定义字体
		initState(); 
		// On an empty list this still stores key 0, which no row reads because getCount returns 0.
		isSelected.put(0, true);	//默认的第一个展开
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
		final int mPosition = position;
		Map<String, Object> map = list.get(position);
		// The zhTypeList value must be an ArrayList or null. A null or empty list leaves the
		// detail block with no rows.
		final List<Map<String,Object>> itemList = (ArrayList<Map<String,Object>>)map.get("zhTypeList");
		// Because a new row is inflated on each call, initItemDetail always appends to a freshly
		// inflated detail layout, and detail rows are not added twice to one layout.
		view = mInflater.inflate(R.layout.analysis_zhzq_list_item, null);
		final ViewHolder holder = new ViewHolder();
		holder.areaNameTV = (TextView)view.findViewById(R.id.area_name_tv);
		holder.familyNumTV = (TextView)view.findViewById(R.id.family_num_tv);
		holder.familyNumTV.setTypeface(customFont);
		holder.personNumTV = (TextView)view.findViewById(R.id.person_num_tv);
		holder.personNumTV.setTypeface(customFont);
		holder.itemDetailLL = (LinearLayout)view.findViewById(R.id.item_detail);
		holder.folderDetailLL = (LinearLayout)view.findViewById(R.id.content_fold);
		holder.unFolderDetailLL = (LinearLayout)view.findViewById(R.id.content_unfold);
		holder.areaNameTV.setText(StringHelper.convertToString(map.get("areaName")));
		holder.familyNumTV.setText(StringHelper.convertToString(map.get("szzhs")));
		holder.personNumTV.setText(StringHelper.convertToString(map.get("szzrs")));
		if(itemList!=null&&itemList.size()>0){
			initItemDetail(holder.itemDetailLL,itemList);
		}
		// The fold control is visible only on the expanded row, and clicking it collapses every
		// row.
		holder.folderDetailLL.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				initState(); 
				notifyDataSetChanged();
			}
		});
		 // The unfold control resets all rows and then marks this one, so expanding a row
		 // collapses whichever row was open before.
		 holder.unFolderDetailLL
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					initState(); 
					isSelected.put(mPosition, true);
					notifyDataSetChanged();
					}
			});
		view.setTag(holder);
		// Unboxing needs an entry for this position. Entries exist only for positions below the
		// list size at the last initState, so initState must be rerun after the list grows.
		boolean state = isSelected.get(mPosition);
		if(state){
			holder.unFolderDetailLL.setVisibility(View.GONE);
			holder.folderDetailLL.setVisibility(View.VISIBLE);
			holder.itemDetailLL.setVisibility(View.VISIBLE);
		}else{
			holder.unFolderDetailLL.setVisibility(View.VISIBLE);
			holder.folderDetailLL.setVisibility(View.GONE);
			holder.itemDetailLL.setVisibility(View.GONE);
		}
		return view;
	}
	/**
	 * Every position from 0 to list.size()-1 gets false; for example, a 3-item list yields
	 * {0=false, 1=false, 2=false}.
	 */
	public void initState(){  
        isSelected = new HashMap<Integer, Boolean>();  
        for(int i=0; i < list.size();i++){  
            isSelected.put(i, false);  
        }
    }
	
	/**
	 * Adds one inflated detail view per map, in list order, showing typeName, hs, rs and zb. zb is
	 * shown as given, with no % added.
	 */
	private void  initItemDetail(LinearLayout layout,List<Map<String,Object>> itemList){
		for (Map<String, Object> map : itemList) {
			View view = mInflater.inflate(R.layout.analysis_zhzq_detail_item, null);
			TextView itemTitle = (TextView)view.findViewById(R.id.item_title_tv);
			TextView pkFamilyNum = (TextView)view.findViewById(R.id.pk_family_num_tv);
			TextView pkPersonNum = (TextView)view.findViewById(R.id.pk_person_num_tv);
			TextView pkPercentNum = (TextView)view.findViewById(R.id.pk_percent_tv);
			itemTitle.setText(StringHelper.convertToString(map.get("typeName")));
			pkFamilyNum.setText(StringHelper.convertToString(map.get("hs")));
			pkPersonNum.setText(StringHelper.convertToString(map.get("rs")));
			pkPercentNum.setText(StringHelper.convertToString(map.get("zb")));
			layout.addView(view);
		}
	}
	
	class ViewHolder{
		private TextView areaNameTV;
		private TextView familyNumTV;
		private TextView personNumTV;
		private LinearLayout itemDetailLL;
		public LinearLayout folderDetailLL;
		public LinearLayout unFolderDetailLL;
	}

}
