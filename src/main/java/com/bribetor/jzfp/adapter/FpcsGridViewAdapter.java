/*
 * Fills a grid of project tiles from maps keyed "ICON_ID", "PROJECT_NAME", "PK_PROJECT_ID" and
 * "STATUS". getView inflates a new fpcs_gridview_item on each call. It sets the icon from a
 * numeric drawable resource id and puts the project name in the label with the project id as its
 * tag. It shows a lock icon on a white background unless STATUS is "1".
 */
package com.bribetor.jzfp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.List;
import java.util.Map;

/**
 * GridView 填充数据
 */
public class FpcsGridViewAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	private List<Map<String, Object>> list;
	public FpcsGridViewAdapter(Context context,List<Map<String, Object>> list ) {
		super();
		this.list=list;
    	layoutInflater = LayoutInflater.from(context);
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
		View itemView=null;
		if(layoutInflater!= null){
			itemView = layoutInflater.inflate(R.layout.fpcs_gridview_item, null);
			ImageView fpcsIconIV = (ImageView) itemView.findViewById(R.id.fpcs_icon_iv);
			ImageView iconLock = (ImageView)itemView.findViewById(R.id.icon_lock_iv);
			RelativeLayout itemBgRL = (RelativeLayout)itemView.findViewById(R.id.item_bg_rl);
			TextView fpcsNameTV = (TextView) itemView.findViewById(R.id.fpcs_name_tv);
			Map<String, Object> dataMap = list.get(position);
			// ICON_ID is used directly as an int resource id. A missing or empty value leaves the
			// layout's default icon, and a non-numeric value makes parseInt throw
			// NumberFormatException.
			if(dataMap.get("ICON_ID")!= null && !dataMap.get("ICON_ID").equals("")){
				int IconID = Integer.parseInt( StringHelper.convertToString(dataMap.get("ICON_ID")) );
				fpcsIconIV.setImageResource(IconID);
			}
			fpcsNameTV.setText( StringHelper.convertToString(dataMap.get("PROJECT_NAME")));//项目名称
			// Keeping the id on the label lets code that holds only this TextView read it back
			// with getTag.
			fpcsNameTV.setTag(StringHelper.convertToString(dataMap.get("PK_PROJECT_ID")));//项目Id放到Tag中
			String state = StringHelper.convertToString(dataMap.get("STATUS"));//是否开启 1 为开启
			// Only "1" counts as open; any other value shows the lock and the white background.
			if(state != null && state.equals("1")){
				//已开启
				iconLock.setVisibility(View.GONE);
			    itemBgRL.setBackgroundResource(R.drawable.mine_layout_bg);
			}else{
				//未开启
				iconLock.setVisibility(View.VISIBLE);
				itemBgRL.setBackgroundResource(R.color.white);
			}
		}
		return itemView;
	}
}
