/*
 * Builds one row per household map and shows HZ_NAME, IS_PKH, ZHZQ_TYPE, ZYZPYY and ADDRESS as
 * text. Tapping a row opens FSeachDetailActivity with that row's POOR_ID, the year given at
 * construction and the tag "zhzq". setListView and setActivity only store their arguments.
 * changeMapToModel converts a household map into a HouseHoldInfo, supplying defaults for missing
 * numeric and location values and turning REPOOR_STATE into 否 or 是.
 */
package com.bribetor.jzfp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.model.HouseHoldInfo;
import com.bribetor.jzfp.ui.family.FSeachDetailActivity;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.List;
import java.util.Map;

public class ZhzqUserListAdapter extends BaseAdapter {
	/**
	 * 数据集
	 */
	private List<Map<String, Object>> resInfoList;

	/**
	 * 上下文
	 */
	private Context context;

	private ListView listView;

	private Activity activity;

	/**
	 * Passed unchanged to the detail screen on every row click.
	 */
	private String mYear;

	public class ViewHolder {
		public TextView  nameView;
		public TextView	 typeView;
		public TextView	 infoView;
		public ImageView poolType;
		public TextView  poolTypeTv;
		public TextView  familyAddress;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public ZhzqUserListAdapter(Context context,
							   List<Map<String, Object>> resInfoList, String year) {
		this.context = context;
		this.resInfoList = resInfoList;
		this.mYear = year;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {

		return resInfoList.size();
	}

	@Override
	public Object getItem(int location) {
		return resInfoList.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listener below can capture this row's map, so each row's
		// listener opens its own POOR_ID.
		final Map<String,Object> resInfo = (Map<String, Object>) getItem( position);
		// A new house_hold_list_item row is inflated on every call; the passed convertView is
		// overwritten, not reused.
		convertView = LayoutInflater.from(context).inflate(R.layout.house_hold_list_item, null);
		ZhzqUserListAdapter.ViewHolder holder = new ZhzqUserListAdapter.ViewHolder();
		holder.nameView = (TextView) convertView.findViewById(R.id.row_name);
		holder.typeView = (TextView) convertView.findViewById(R.id.row_type);
		holder.infoView = (TextView) convertView.findViewById(R.id.row_info);
		holder.poolType = (ImageView) convertView.findViewById(R.id.pool_type);
		holder.poolTypeTv = (TextView) convertView.findViewById(R.id.pool_type_tv);
		holder.familyAddress = (TextView) convertView.findViewById(R.id.family_address_tv);
		holder.nameView.setText(StringHelper.convertToString(resInfo.get("HZ_NAME")));
		holder.typeView.setText(StringHelper.convertToString(resInfo.get("IS_PKH")));
		holder.poolTypeTv.setText(StringHelper.convertToString(resInfo.get("ZHZQ_TYPE")));
		// The row type is shown as ZHZQ_TYPE text, so the icon is hidden and the text view is made
		// visible whatever the layout's defaults are.
		holder.poolType.setVisibility(View.GONE);
		holder.poolTypeTv.setVisibility(View.VISIBLE);
		holder.infoView.setText(StringHelper.convertToString(resInfo.get("ZYZPYY")));
		holder.familyAddress.setText(StringHelper.convertToString(resInfo.get("ADDRESS")));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// POOR_ID is read from the captured map at tap time, not when the row is bound.
				FSeachDetailActivity.scanInvoke(context,
						StringHelper.convertToString(resInfo.get("POOR_ID")),
						mYear, "zhzq");
			}
		});
		convertView.setTag(holder);
		return convertView;
	}
	private HouseHoldInfo changeMapToModel(Map<String, Object> map) {
		HouseHoldInfo info = new HouseHoldInfo();
		// These are plain casts: a key holding a non-String value throws ClassCastException, and a
		// missing key leaves the field null.
		info.ADDRESS = (String) map.get("ADDRESS");
		info.AREA_AME = (String) map.get("AREA_AME");
		info.BANK = ((String)map.get("BANK"));
		info.BANK_ACCOUNT = ((String)map.get("BANK_ACCOUNT"));
		info.CARD_ID  = ((String)map.get("CARD_ID"));
		info.FAMILY_NO  = ((String)map.get("FAMILY_NO"));
		// MAIN_REASON and REASON_TYPE are both taken from the REASON_TYPE key.
		info.MAIN_REASON  = ((String)map.get("REASON_TYPE"));
		info.NATURE  = ((String)map.get("NATURE"));
		info.NP_STATE  = ((String)map.get("NP_STATE"));
		info.PERSON_NAME  = ((String)map.get("PERSON_NAME"));
		info.PK_ID  = ((String)map.get("PK_ID"));
		info.REASON_TYPE  = ((String)map.get("REASON_TYPE"));
		info.STANDARD  = ((String)map.get("STANDARD"));
		info.TEL  = ((String)map.get("TEL"));
		info.OTHER_RESON  = ((String)map.get("OTHER_REASON"));
		info.WAY  = ((String)map.get("POOR_TYPE"));
		// Missing coordinates become 0; a present value must be a boxed Double, so an Integer here
		// throws ClassCastException. The keys are read as POSTIONX and POSTIONY.
		info.POSITIONX = null ==map.get("POSTIONX")?0:(Double) map.get("POSTIONX");
		info.POSITIONY = null == map.get("POSTIONY")?0:(Double) map.get("POSTIONY");
		info.LOACTIONADDRESS = (null == map.get("POSTIONADDRESS")?"":(String) map.get("POSTIONADDRESS"));
		// MEMBER_NUM defaults to 0 and must otherwise be a boxed Integer.
		info.FAMILY_NUM =(null == map.get("MEMBER_NUM")?0:(Integer) map.get("MEMBER_NUM"));
		// REPOOR_STATE is compared as text: "0" gives 否 and any other value, such as 1 or "2",
		// gives 是. When the key is absent, ISREPOOL keeps whatever value HouseHoldInfo starts
		// with.
		if(null != map.get("REPOOR_STATE")){
			if("0".equals( map.get("REPOOR_STATE").toString()) ){
				info.ISREPOOL = "否" ;
			}else{
				info.ISREPOOL = "是" ;
			}
		}

		info.REPOOLDATE =(null == map.get("REPOOR_TIME")?"":(String) map.get("REPOOR_TIME"));
		return info;
	}
}
