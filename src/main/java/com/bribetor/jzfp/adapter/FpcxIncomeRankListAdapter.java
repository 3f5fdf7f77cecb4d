/*
 * Turns a list of per-area income records into ranked list rows. Each row shows a rank badge, the
 * area name, totals and averages, and a foldable detail block that splits income into four
 * categories, each with an amount, a per-person amount and a share. Which rows are expanded is
 * kept in isSelected. initState resets every position to collapsed, and the constructor then opens
 * position 0. The fold and unfold click handlers rewrite that map and call notifyDataSetChanged,
 * so getView redraws each row from it. changeMapToModel separately copies a household map into a
 * HouseHoldInfo.
 */
package com.bribetor.jzfp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.model.HouseHoldInfo;
import com.bribetor.jzfp.utils.DensityUtil;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FpcxIncomeRankListAdapter extends BaseAdapter {
	private Context context;
    private List<Map<String,Object>> resInfoList;
	private String mYear;
	// 用来控制每一项的展开状态
	public HashMap<Integer, Boolean> isSelected;
	private View openView = null;
	private ListView listView;
	private String proName;
	private String proId;
	private Activity activity;
	private Map<String,View> viewMap =new HashMap<String,View>();
	public void setListView(ListView listView) {
		this.listView = listView;
	}
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The list is kept by reference, so getCount and getItem read the caller's list directly. The
	 * typeface is loaded once from the assets path here, and createFromAsset throws if that asset
	 * cannot be found.
	 */
	public FpcxIncomeRankListAdapter(Context context,List<Map<String,Object>> ResInfoList, String year) {
		super();
		this.context = context;
		this.resInfoList=ResInfoList;
		this.mYear = year;
		customFont = Typeface.createFromAsset(context.getAssets(), "fonts/Reducto.ttf");
		// 初始化数据
		initState();
		// Runs after initState so the first row starts expanded. On an empty list this still adds
		// key 0, but getView is never called for it.
		isSelected.put(0, true);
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
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A final copy of the position is needed because the click listeners below capture it and
		// run later.
		final int mPosition = position;
		Map<String,Object> resInfo=(Map<String,Object>)getItem(position);

		// Each call inflates a fresh row instead of reusing convertView, so every view state below
		// is set from scratch on every call.
		convertView = LayoutInflater.from(context).inflate(R.layout.fpcx_income_rank_list_item, null);
		final ViewHolder holder = new ViewHolder();
		holder.areaNameTV = (TextView) convertView.findViewById(R.id.area_name_tv);
		holder.rankNumTV = (TextView) convertView.findViewById(R.id.rank_num_tv);
		holder.aveIncomeTV = (TextView) convertView.findViewById(R.id.ave_income_num_tv);
		holder.allIncomeTV = (TextView) convertView.findViewById(R.id.all_incom_num_tv);
		holder.allPersonNumTV = (TextView) convertView.findViewById(R.id.all_person_num_tv);
		holder.gzIncomTV = (TextView) convertView.findViewById(R.id.gz_income_num_tv);
		holder.gzAveIncomTV = (TextView) convertView.findViewById(R.id.gz_ave_income_num_tv);
		holder.gzPercentTV = (TextView) convertView.findViewById(R.id.gz_percent_tv);
		holder.jyIncomTV = (TextView) convertView.findViewById(R.id.jy_income_num_tv);
		holder.jyAveIncomTV = (TextView) convertView.findViewById(R.id.jy_ave_income_num_tv);
		holder.jyPercentTV = (TextView) convertView.findViewById(R.id.jy_percent_tv);
		holder.ccIncomTV = (TextView) convertView.findViewById(R.id.cc_income_num_tv);
		holder.ccAveIncomTV = (TextView) convertView.findViewById(R.id.cc_ave_income_num_tv);
		holder.ccPercentTV = (TextView) convertView.findViewById(R.id.cc_percent_tv);
		holder.zyIncomTV = (TextView) convertView.findViewById(R.id.zy_income_num_tv);
		holder.zyAveIncomTV = (TextView) convertView.findViewById(R.id.zy_ave_income_num_tv);
		holder.zyPercentTV = (TextView) convertView.findViewById(R.id.zy_percent_tv);
		holder.basicInfoLL = (LinearLayout) convertView.findViewById(R.id.basic_info);
		holder.folderDetailLL = (LinearLayout) convertView.findViewById(R.id.content_fold);
		holder.unFolderDetailLL = (LinearLayout) convertView.findViewById(R.id.content_unfold);
		holder.indextDetailLL = (LinearLayout) convertView.findViewById(R.id.index_detail);

		// Collapse control: rebuilding the map marks every row collapsed, and the refresh then
		// redraws all rows closed.
		holder.folderDetailLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initState();
				notifyDataSetChanged();
			}
		});
		
		// Expand control: collapses every row first, then opens only this position, so expanding
		// one row closes any other that was open.
		holder.unFolderDetailLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initState();
				isSelected.put(mPosition, true);
				notifyDataSetChanged();
			}
		});
        //设置字体
		holder.rankNumTV.setTypeface(customFont);
		holder.aveIncomeTV.setTypeface(customFont);
		holder.allIncomeTV.setTypeface(customFont);
		holder.allPersonNumTV.setTypeface(customFont);
		holder.gzIncomTV.setTypeface(customFont);
		holder.gzAveIncomTV.setTypeface(customFont);
		holder.gzPercentTV.setTypeface(customFont);
		holder.jyIncomTV.setTypeface(customFont);
		holder.jyAveIncomTV.setTypeface(customFont);
		holder.jyPercentTV.setTypeface(customFont);
		holder.ccIncomTV.setTypeface(customFont);
		holder.ccAveIncomTV.setTypeface(customFont);
		holder.ccPercentTV.setTypeface(customFont);
		holder.zyIncomTV.setTypeface(customFont);
		holder.zyAveIncomTV.setTypeface(customFont);
		holder.zyPercentTV.setTypeface(customFont);
		
		//填充数据
        StringHelper.convertToString(resInfo.get("CCODE"));
		// Values pass through StringHelper.convertToString before display. NUM is compared as a
		// string, so its exact text picks the badge below.
		String areaName=StringHelper.convertToString(resInfo.get("CNAME"));
		String num=StringHelper.convertToString(resInfo.get("NUM"));
		holder.areaNameTV.setText(areaName);
		// Ranks "1" to "3" get a 25 dp square image badge with the text cleared. Any other value
		// shows as red text. For example, "2" shows fpcx_income_rank_2, "7" shows the text 7, and
		// "01" falls to the text branch because the match is exact.
		if("1".equals(num)){
			holder.rankNumTV.getLayoutParams().height = DensityUtil.dip2px(context, 25);
			holder.rankNumTV.getLayoutParams().width = DensityUtil.dip2px(context, 25);
			holder.rankNumTV.setText("");
			holder.rankNumTV.setBackgroundResource(R.drawable.fpcx_income_rank_1);
		}else if("2".equals(num)){
			holder.rankNumTV.getLayoutParams().height = DensityUtil.dip2px(context, 25);
			holder.rankNumTV.getLayoutParams().width = DensityUtil.dip2px(context, 25);
			holder.rankNumTV.setText("");
			holder.rankNumTV.setBackgroundResource(R.drawable.fpcx_income_rank_2);
		}else if("3".equals(num)){
			holder.rankNumTV.getLayoutParams().height = DensityUtil.dip2px(context, 25);
			holder.rankNumTV.getLayoutParams().width = DensityUtil.dip2px(context, 25);
			holder.rankNumTV.setText("");
			holder.rankNumTV.setBackgroundResource(R.drawable.fpcx_income_rank_3);
		}else{
			holder.rankNumTV.setTypeface(customFont);
			holder.rankNumTV.setText(num);
			holder.rankNumTV.setTextColor(context.getResources().getColor(R.color.font_size_red));
		}
		// Each category prefix (GZ, JY, CC, ZY) has three keys, such as GZXSR for the amount,
		// RJGZXSR for the per-person amount and GZXSRZB for the share.
		holder.aveIncomeTV.setText(StringHelper.convertToString(resInfo.get("RJSR")));
		holder.allIncomeTV.setText(StringHelper.convertToString(resInfo.get("ZSR")));
		holder.allPersonNumTV.setText(StringHelper.convertToString(resInfo.get("PKRS")));
		holder.gzIncomTV.setText(StringHelper.convertToString(resInfo.get("GZXSR")));
		holder.gzAveIncomTV.setText(StringHelper.convertToString(resInfo.get("RJGZXSR")));
		holder.gzPercentTV.setText(StringHelper.convertToString(resInfo.get("GZXSRZB")));
		holder.jyIncomTV.setText(StringHelper.convertToString(resInfo.get("JYXSR")));
		holder.jyAveIncomTV.setText(StringHelper.convertToString(resInfo.get("RJJYXSR")));
		holder.jyPercentTV.setText(StringHelper.convertToString(resInfo.get("JYXSRZB")));
		holder.ccIncomTV.setText(StringHelper.convertToString(resInfo.get("CCXSR")));
		holder.ccAveIncomTV.setText(StringHelper.convertToString(resInfo.get("RJCCXSR")));
		holder.ccPercentTV.setText(StringHelper.convertToString(resInfo.get("CCXSRZB")));
		holder.zyIncomTV.setText(StringHelper.convertToString(resInfo.get("ZYXSR")));
		holder.zyAveIncomTV.setText(StringHelper.convertToString(resInfo.get("RJZYXSR")));
		holder.zyPercentTV.setText(StringHelper.convertToString(resInfo.get("ZYXSRZB")));
		
		// The holder is attached as the row's tag.
		convertView.setTag(holder);
		// 根据isSelected来设置该项的展开或收起

		boolean  state = isSelected.get(mPosition);
		// An expanded row shows the fold control and the index detail and hides the unfold
		// control. A collapsed row does the reverse, so the visible control always switches the
		// row to the other state.
		if (state) {
			holder.unFolderDetailLL.setVisibility(View.GONE);
			holder.folderDetailLL.setVisibility(View.VISIBLE);
			holder.indextDetailLL.setVisibility(View.VISIBLE);
		} else {
			holder.unFolderDetailLL.setVisibility(View.VISIBLE);
			holder.folderDetailLL.setVisibility(View.GONE);
			holder.indextDetailLL.setVisibility(View.GONE);
		}
		return convertView;
	}


	/**
	 * Copies string fields by direct cast, so a value of another type throws ClassCastException.
	 * MAIN_REASON and REASON_TYPE both read the "REASON_TYPE" key, WAY reads "POOR_TYPE" and
	 * OTHER_RESON reads "OTHER_REASON".
	 */
	private HouseHoldInfo changeMapToModel(Map<String, Object> map) {
		HouseHoldInfo hh = new HouseHoldInfo();
		hh.ADDRESS = (String) map.get("ADDRESS");
		hh.AREA_AME = (String) map.get("AREA_AME");
		hh.BANK = (String) map.get("BANK");
		hh.BANK_ACCOUNT = (String) map.get("BANK_ACCOUNT");
		hh.CARD_ID = (String) map.get("CARD_ID");
		hh.FAMILY_NO = (String) map.get("FAMILY_NO");
		hh.MAIN_REASON = (String) map.get("REASON_TYPE");
		hh.NATURE = (String) map.get("NATURE");
		hh.NP_STATE = (String) map.get("NP_STATE");
		hh.PERSON_NAME = (String) map.get("PERSON_NAME");
		hh.PK_ID = (String) map.get("PK_ID");
		hh.REASON_TYPE = (String) map.get("REASON_TYPE");
		hh.STANDARD = (String) map.get("STANDARD");
		hh.TEL = (String) map.get("TEL");
		hh.OTHER_RESON = (String) map.get("OTHER_REASON");
		hh.WAY = (String) map.get("POOR_TYPE");
		// The coordinates come from the keys as spelled, "POSTIONX" and "POSTIONY". They default
		// to 0.0 when absent and must be Double when present.
		hh.POSITIONX = (map.get("POSTIONX")==null?0.0:((Double) map
				.get("POSTIONX")));
		hh.POSITIONY = (map.get("POSTIONY")==null?0.0:((Double) map
				.get("POSTIONY")));
		hh.LOACTIONADDRESS = (map.get("POSTIONADDRESS")==null?"":(String) map
				.get("POSTIONADDRESS"));
		// MEMBER_NUM defaults to 0 when absent and must be an Integer when present.
		hh.FAMILY_NUM = (map.get("MEMBER_NUM")==null?0:((Integer) map
				.get("MEMBER_NUM")));
		// REPOOR_STATE must be present, because toString is called on it directly. "0" gives 否 and
		// every other value gives 是.
		if(map.get("REPOOR_STATE").toString().equals("0")){
			hh.ISREPOOL = "否";
		}else{hh.ISREPOOL = "是";}
		// A missing repoor time becomes an empty string.
		hh.REPOOLDATE = (map.get("REPOOR_TIME")==null?"":(String) map
				.get("REPOOR_TIME"));
		return hh;
	}

	/**
	 * Rebuilds the map with every position from 0 to size-1 set to collapsed; an empty list
	 * gives an empty map.
	 */
	public void initState(){
		// A new map is assigned rather than the old one cleared, so a reference to the previous
		// public map held elsewhere keeps its old entries.
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < resInfoList.size(); i++) {
			isSelected.put(i, false);
		}
	}

	/**
	 * Holds the row's views after lookup: sixteen TextViews for the rank and figures, and four
	 * LinearLayouts for the basic block, the detail block and the two toggle controls.
	 */
	public class ViewHolder {
		public TextView areaNameTV;
		public TextView rankNumTV;
		public TextView aveIncomeTV;
		public TextView allIncomeTV;
		public TextView allPersonNumTV;
		public TextView gzIncomTV;
		public TextView gzAveIncomTV;
		public TextView gzPercentTV;
		public TextView jyIncomTV;
		public TextView jyAveIncomTV;
		public TextView jyPercentTV;
		public TextView ccIncomTV;
		public TextView ccAveIncomTV;
		public TextView ccPercentTV;
		public TextView zyIncomTV;
		public TextView zyAveIncomTV;
		public TextView zyPercentTV;
		
		public LinearLayout basicInfoLL;
		public LinearLayout indextDetailLL;
		public LinearLayout folderDetailLL;
		public LinearLayout unFolderDetailLL;
	
	}

}
