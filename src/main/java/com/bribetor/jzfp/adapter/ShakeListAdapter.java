/*
 * Binds household record maps to rows that show name, nature, reason, a state icon and address
 * details, and opens a detail screen when a row is tapped. The mType string given to the
 * constructor picks one of two modes for the address area. "help" shows a per-row image chosen by
 * the record's "type", and any other value shows address and radius as text. On a tap,
 * changeMapToModel copies the row map's keys into a HouseHoldInfo, which is passed to
 * FSeachDetailActivity.invoke.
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

public class ShakeListAdapter extends BaseAdapter {

	private List<Map<String, Object>> resInfoList;
	private Context context;
	private Activity activity;
	private ListView listView;
	/**
	 * Selects the address-area mode in getView by comparing it with "help"; it is set only in the
	 * constructor.
	 */
	private String mType = "";

	public ShakeListAdapter(Context context,
			List<Map<String, Object>> ResInfoList, String mType) {
		super();
		this.context = context;
		resInfoList = ResInfoList;
		this.mType = mType;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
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

	public class ViewHolder {

		public ImageView poolType;// 脱贫状态
		public TextView nameView;
		public TextView typeView;
		public TextView infoView;
		public TextView familyDistant;// 帮助家庭
		public TextView familyAddress;
		public ImageView familyImg;
		public TextView familyJuli;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// getItem returns the raw list entry, which is cast back to the record map it was built
		// from.
		Map<String, Object> resInfo = (Map<String, Object>) getItem(position);
		// 取出这个对象
		convertView = LayoutInflater.from(context)
				.inflate(R.layout.fpdx_shake_list_item, null);

		// 初始化ViewHolder
		ViewHolder holder = new ViewHolder();
		holder.nameView = (TextView) convertView.findViewById(R.id.row_name);
		holder.typeView = (TextView) convertView.findViewById(R.id.row_type);
		holder.infoView = (TextView) convertView.findViewById(R.id.row_info);
		holder.poolType = (ImageView) convertView.findViewById(R.id.pool_type);
		holder.familyAddress = (TextView) convertView
				.findViewById(R.id.family_location_tv);
		holder.familyDistant = (TextView) convertView
				.findViewById(R.id.family_distant_tv);
		holder.familyImg = (ImageView) convertView.findViewById(R.id.family_img);
		holder.familyJuli = (TextView) convertView
				.findViewById(R.id.family_juli_tv);
		holder.nameView.setText(StringHelper.convertToString(resInfo.get("PERSON_NAME")));
		holder.typeView.setText(StringHelper.convertToString(resInfo.get("NATURE")));
		holder.infoView.setText(StringHelper.convertToString(resInfo.get("REASON_TYPE")));
		// NP_STATE picks the state icon from three literal values; any other value leaves the
		// layout's default image.
		String poolType = StringHelper.convertToString(resInfo.get("NP_STATE"));
		if (poolType.equals("贫困")) {
			holder.poolType.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.pool));
		} else if (poolType.equals("脱贫")) {
			holder.poolType.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.unpool));
		} else if (poolType.equals("预脱贫")) {
			holder.poolType.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.prepool));
		}
		// In "help" mode, ADDRESS goes into familyDistant rather than familyAddress, and familyImg
		// is made visible.
		if (mType.equals("help")) {
			holder.familyImg.setVisibility(View.VISIBLE);
			holder.familyDistant.setText(StringHelper.convertToString(resInfo.get("ADDRESS")));
			String imgType = StringHelper.convertToString(resInfo.get("type"));
			// For example, type "1" shows family_near and the "radiu" value in familyJuli, while
			// "2" and "3" hide familyJuli and show family_help or family_meet. Any other type
			// leaves both as inflated.
			if (imgType.equals("1")) {
				holder.familyImg.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.family_near));
				holder.familyJuli.setVisibility(View.VISIBLE);
				holder.familyJuli.setText(StringHelper.convertToString(resInfo.get("radiu")));
			} else if (imgType.equals("2")) {
				holder.familyJuli.setVisibility(View.INVISIBLE);
				holder.familyImg.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.family_help));
			}else if(imgType.equals("3")){
				holder.familyJuli.setVisibility(View.INVISIBLE);
				holder.familyImg.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.family_meet));
			}
		} else {
			holder.familyAddress.setText(StringHelper.convertToString(resInfo.get("ADDRESS")));
			// Outside "help" mode, the distance is read from key "radius", while "help" mode reads
			// "radiu".
			holder.familyDistant.setText(StringHelper.convertToString(resInfo.get("radius")));
		}

		convertView.setTag(holder);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// resInfo is captured from this getView call, so each row's listener converts its
				// own record when tapped.
				FSeachDetailActivity.invoke(context, changeMapToModel(resInfo));
			}
		});

		return convertView;
	}



	/**
	 * Casts each value straight to its field type, so the map must hold String, Double and Integer
	 * objects for these keys, or a ClassCastException is thrown.
	 */
	private HouseHoldInfo changeMapToModel(Map<String, Object> map) {
		HouseHoldInfo resInfo = new HouseHoldInfo();
		resInfo.ADDRESS = (String) map.get("ADDRESS");
		resInfo.AREA_AME = (String) map.get("AREA_AME");
		resInfo.BANK = (String) map.get("BANK");
		resInfo.BANK_ACCOUNT = (String) map.get("BANK_ACCOUNT");
		resInfo.CARD_ID = (String) map.get("CARD_ID");
		resInfo.FAMILY_NO = (String) map.get("FAMILY_NO");
		// MAIN_REASON and REASON_TYPE are both filled from REASON_TYPE, and OTHER_RESON and WAY
		// read OTHER_REASON and POOR_TYPE.
		resInfo.MAIN_REASON = (String) map.get("REASON_TYPE");
		resInfo.NATURE = (String) map.get("NATURE");
		resInfo.NP_STATE = (String) map.get("NP_STATE");
		resInfo.PERSON_NAME = (String) map.get("PERSON_NAME");
		resInfo.PK_ID = (String) map.get("PK_ID");
		resInfo.REASON_TYPE = (String) map.get("REASON_TYPE");
		resInfo.STANDARD = (String) map.get("STANDARD");
		resInfo.TEL = (String) map.get("TEL");
		resInfo.OTHER_RESON = (String) map.get("OTHER_REASON");
		resInfo.WAY = (String) map.get("POOR_TYPE");
		// Missing coordinates, location address and member count default to 0.0, "" and 0 rather
		// than staying null; the keys are read with the POSTION spelling.
		resInfo.POSITIONX = map.get("POSTIONX") == null ? 0.0
				: (Double) map.get("POSTIONX");
		resInfo.POSITIONY = map.get("POSTIONY") == null ? 0.0
				: (Double) map.get("POSTIONY");
		resInfo.LOACTIONADDRESS = map.get("POSTIONADDRESS") == null ? ""
				: (String) map.get("POSTIONADDRESS");
		resInfo.FAMILY_NUM = map.get("MEMBER_NUM") == null ? 0
				: (Integer) map.get("MEMBER_NUM");
		// For example, REPOOR_STATE "0" gives ISREPOOL "否", any other present value such as "1"
		// gives "是", and a missing key leaves ISREPOOL unset.
		if (map.get("REPOOR_STATE") != null) {
			if (StringHelper.convertToString(map.get("REPOOR_STATE")).equals("0")) {
				resInfo.ISREPOOL = "否";
			} else {
				resInfo.ISREPOOL = "是";
			}
		}
		resInfo.REPOOLDATE = map.get("REPOOR_TIME") == null ? ""
				: (String) map.get("REPOOR_TIME");
		return resInfo;
	}

}
