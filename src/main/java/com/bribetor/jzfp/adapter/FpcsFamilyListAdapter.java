/*
 * Lists households, one map per row keyed by upper-case field names, and opens a detail screen
 * when a row is tapped. getView inflates a new house_hold_list_item on every call instead of
 * reusing convertView. It fills in the name, nature, reason and address, and picks a status icon
 * from "NP_STATE". The click listener captures the row's map, converts it into a HouseHoldInfo
 * through changeMapToModel, and starts SpecificFpcsListActivity with it and with the proId and
 * proName given at construction. setActivity and setListView only store references that the shown
 * methods never read.
 */
package com.bribetor.jzfp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.model.HouseHoldInfo;
import com.bribetor.jzfp.ui.fpcs.family.SpecificFpcsListActivity;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.List;
import java.util.Map;

public class FpcsFamilyListAdapter extends BaseAdapter{
	private Activity activity;
	private Context context;
	/**
	 * Held by reference, so getCount and getItem reflect later changes to the caller's list.
	 */
	private List<Map<String, Object>> resInfoList;
	private String proId,proName;
	private ListView listView;
	public void setListView(ListView listView) {
		this.listView = listView;
	}
	public FpcsFamilyListAdapter(Context context,List<Map<String,Object>> ResInfoList,String proId,String proName){
		this.context=context;
		this.resInfoList=ResInfoList;
		this.proId=proId;
		this.proName=proName;
	}
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	public class ViewHolder {
		public TextView nameView;
		public TextView typeView;
		public TextView infoView;
		public TextView familyAddress;
		public ImageView poolType;
    }
	@Override
	public int getCount() {
		return resInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return resInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		// Declared final so the click listener below can capture this row's map.
		final Map<String, Object> resInfo = (Map<String, Object>) getItem(position);
			View layout = LayoutInflater.from(context)
				.inflate(R.layout.house_hold_list_item, null);
			ViewHolder holder = new ViewHolder();
			holder.nameView=(TextView)layout.findViewById(R.id.row_name);
			holder.typeView=(TextView)layout.findViewById(R.id.row_type);
			holder.infoView=(TextView)layout.findViewById(R.id.row_info);
			holder.poolType=(ImageView) layout.findViewById(R.id.pool_type);
			holder.familyAddress=(TextView)layout.findViewById(R.id.family_address_tv);
			holder.nameView.setText(StringHelper.convertToString(resInfo.get("PERSON_NAME")));
			holder.typeView.setText(StringHelper.convertToString(resInfo.get("NATURE")));
			holder.infoView.setText(StringHelper.convertToString(resInfo.get("REASON_TYPE")));
			holder.familyAddress.setText(StringHelper.convertToString(resInfo.get("ADDRESS")));//设置所在地
			holder.familyAddress.setText(StringHelper.convertToString(resInfo.get("ADDRESS")));
			
			String netPoorState=StringHelper.convertToString(resInfo.get("NP_STATE"));
			// Only these three states set an icon; any other value leaves the image the layout
			// defines. Because the row is freshly inflated, no icon from another row can carry
			// over.
			if(netPoorState.equals("贫困")){
				holder.poolType.setImageDrawable(context.getResources().getDrawable(R.drawable.pool));
			}else if(netPoorState.equals("脱贫")){
				holder.poolType.setImageDrawable(context.getResources().getDrawable(R.drawable.unpool));
			}else if(netPoorState.equals("预脱贫")){
				holder.poolType.setImageDrawable(context.getResources().getDrawable(R.drawable.prepool));
			}
			
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					Bundle bundle = new Bundle();
					// The household goes in under the key "HouseHoldInfo", next to the "proId" and
					// "proName" string extras.
					bundle.putSerializable("HouseHoldInfo", changeMapToModel(resInfo));
					intent.putExtras(bundle);
					intent.putExtra("proId",proId);
					intent.putExtra("proName", proName);
					intent.setClass(context, SpecificFpcsListActivity.class);
					context.startActivity(intent);
				}
			});	
			layout.setTag(holder);
		return layout;
	}
	/**
	 * Copies fourteen map entries field by field into a new HouseHoldInfo, using the keys exactly
	 * as written, "AREA_AME" included. Each value is cast to String, so a missing key gives null
	 * but a value of another type throws ClassCastException.
	 */
	private HouseHoldInfo changeMapToModel(Map<String, Object> map){
		HouseHoldInfo hHI =new HouseHoldInfo();
		hHI.ADDRESS=(String) map.get("ADDRESS");
		hHI.AREA_AME=(String) map.get("AREA_AME");
		hHI.BANK=(String) map.get("BANK");
		hHI.BANK_ACCOUNT=(String) map.get("BANK_ACCOUNT");
		hHI.CARD_ID=(String) map.get("CARD_ID");
		hHI.FAMILY_NO=(String) map.get("FAMILY_NO");
		hHI.MAIN_REASON=(String) map.get("MAIN_REASON");
		hHI.NATURE=(String) map.get("NATURE");
		hHI.NP_STATE=(String) map.get("NP_STATE");
		hHI.PERSON_NAME=(String) map.get("PERSON_NAME");
		hHI.PK_ID=(String) map.get("PK_ID");
		hHI.REASON_TYPE=(String) map.get("REASON_TYPE");
		hHI.STANDARD=(String) map.get("STANDARD");
		hHI.TEL=(String) map.get("TEL");
		return hHI;
	}

}
