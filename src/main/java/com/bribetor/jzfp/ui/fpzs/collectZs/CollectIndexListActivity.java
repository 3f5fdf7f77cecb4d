/*
 * Shows collection progress rows for a drill-down path of areas, filtered by a year and a quarter.
 * On create, a background thread fetches the selectable periods. Its handler fills the year list
 * and checks the current quarter. setRadioBtnByYear then enables one quarter button per period
 * entry of that year and starts AsyGetList, which loads rows for mAreaCode, currtYearStr and
 * currtJiStr. Tapping a row whose code qualifies appends it to the horizontal breadcrumb and
 * reloads; tapping a breadcrumb trims the path after it, and back pops the last one.
 */
package com.bribetor.jzfp.ui.fpzs.collectZs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.CollectIndexListAdapter;
import com.bribetor.jzfp.adapter.HorizontalListViewAdapter;
import com.bribetor.jzfp.client.sys.SysClient;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.DensityUtil;
import com.bribetor.jzfp.utils.HorizontalListView.HorizontalListView;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the area path, the period choice and the last server reply in fields, so each AsyGetList
 * run reads whatever the UI last set.
 */
public class CollectIndexListActivity extends BaseActivity {
	
	private ImageView nodataIV;
	private ListView mListView;
	private CollectIndexListAdapter mAdapter;

	private HorizontalListView horizontalListView;
	private HorizontalListViewAdapter hListViewAdapter;
	/**
	 * Breadcrumb path of areas, each a map with areaName and areaCode; the last entry is the area
	 * whose rows are shown, and the row click and onBackPressed fall back to it.
	 */
	private List<Map<String, Object>> hUserAreaList = new ArrayList<Map<String, Object>>();
	private String mAreaCode,mAreaName;
	/**
	 * Rows of the area shown, holding the CCODE and CNAME read on tap; each successful load clears
	 * and refills it in place, and list positions index it directly.
	 */
	private List<Map<String, Object>> resultList = new ArrayList<Map<String,Object>>();
	private RadioButton collectJi1RB,collectJi2RB,collectJi3RB,collectJi4RB;
	private PopupWindow popupWindow;
	private LayoutInflater mInflater;
	private TextView collectYearTV;
	/**
	 * Distinct years from the period data, in order of first appearance; the popup is rebuilt from
	 * it each time it is created.
	 */
	private List<String> yearList = new ArrayList<String>();
	/**
	 * Last server reply, written both by the period fetch thread and by AsyGetList and read right
	 * after by their UI-thread callbacks.
	 */
	private Map<String,Object> resMap = new HashMap<String,Object>();
	/**
	 * Period entries with collectYear, collectNum and state; setRadioBtnByYear counts entries per
	 * year from this list.
	 */
	private List<Map<String,Object>> selDataList = new ArrayList<Map<String,Object>>();
	private String mAreaZhenCode = "";
	/**
	 * Sent as year and quarter to getCollectIndexList; the quarter is a string from "1" to "4".
	 */
	private String currtYearStr = "";//当前年份
	private String currtJiStr = "";//当前季度
	private String selectedJiStr;//季度选项
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_index_list);
		activity = this;
		init();
		// getSelData must follow init, since its handler writes to the year view and quarter
		// buttons that init looks up.
		getSelData();
	}

	private void init(){
		initTopPanel(R.id.topPanel, "采集进度", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		// The panel's left button goes through onBackPressed, so it pops one breadcrumb before it
		// closes the screen.
		topPanel_.menuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		mInflater=LayoutInflater.from(activity);
		// Cache.USER_AREA_CODE is read a few lines down, so loadCache runs first when no user id
		// is cached.
		if(Cache.USER_ID==null||Cache.USER_ID.equals("")){
			loadCache();
		}
		
		collectYearTV = (TextView)findViewById(R.id.collect_year_tv);
		collectYearTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPopupWindow();
				popupWindow.showAsDropDown(v, 0, 0);
			}
		});
		collectJi1RB = (RadioButton)findViewById(R.id.collect_ji1_rb);
		collectJi2RB = (RadioButton)findViewById(R.id.collect_ji2_rb);
		collectJi3RB = (RadioButton)findViewById(R.id.collect_ji3_rb);
		collectJi4RB = (RadioButton)findViewById(R.id.collect_ji4_rb);
		
        //获取所属片区
        mAreaCode = Cache.USER_AREA_CODE.get("areaCode").toString();
        // The cached map itself becomes the root crumb, so flags that dispHorizontal writes into
        // it also show up in Cache.USER_AREA_CODE.
        hUserAreaList.add(Cache.USER_AREA_CODE);
        
        //区域水平列表
      	horizontalListView = (HorizontalListView) findViewById(R.id.horizontallistview);
      	hListViewAdapter = new HorizontalListViewAdapter(activity, hUserAreaList);
      	horizontalListView.setAdapter(hListViewAdapter);
      	horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      		@Override
      		public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long id) {
      			mAreaCode = hUserAreaList.get(pos).get("areaCode").toString();
      			// Drops every crumb after the tapped one; a path of four with a tap at position 1
      			// keeps positions 0 and 1.
      			dispHorizontal(pos);
      			hListViewAdapter.notifyDataSetChanged();
      			//获取乡村列表数据
      			if(StringHelper.isNotBlank(mAreaCode) && mAreaCode.length() > 11){
      				if(mAreaCode.endsWith("0000000000") || mAreaCode.endsWith("00000000") ||
          					mAreaCode.endsWith("000000") || mAreaCode.endsWith("000")){
      					new AsyGetList().execute();
      				}
      			}
      		}
      	});
      	
      	nodataIV = (ImageView) findViewById(R.id.nodata_iv);
	    mListView = (ListView)findViewById(R.id.mlistView);
	    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The tapped row's code replaces mAreaCode. When it does not qualify for
				// drill-down, the code of the area shown is put back for later reloads.
				mAreaCode = resultList.get(position).get("CCODE").toString();
				// Same suffix test as the breadcrumb click, but with no length check here.
				if(mAreaCode.endsWith("0000000000") || mAreaCode.endsWith("00000000") ||
      					mAreaCode.endsWith("000000") || mAreaCode.endsWith("000")){
	    			// addToHorizontal reads the tapped row from resultList, so it must run before
	    			// AsyGetList replaces those rows.
	    			addToHorizontal(position);
	    			hListViewAdapter.notifyDataSetChanged();
					new AsyGetList().execute();
				}else{
					mAreaCode = hUserAreaList.get(hUserAreaList.size()-1).get("areaCode").toString();
				}
			}
		});
	}
	
	//为了获取可以选择的时间数据(凡是有数据的年份、季度)
	private void getSelData(){
		// Runs the period request off the UI thread and hands the outcome to getBannerHandler as
		// what 0 for success or 1 for an exception; the reply itself travels in resMap.
		new Thread() {
            public void run() {
                Message msg = getBannerHandler.obtainMessage();
                try {
                	SysClient sysClient = new SysClient();
                	resMap = sysClient.getSysSelData();
                    msg.what = 0;
                } catch (Exception e) {
                	e.printStackTrace(); 
                    msg.what = 1;
                }
                getBannerHandler.sendMessage(msg);
            }
        }.start();
	}
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views. Only what 0 is parsed; whatever happens, finally calls setRadioBtnByYear with the
	 * current year, which starts the first list load even after a failed fetch.
	 */
	Handler getBannerHandler = new Handler() {
	        public void handleMessage(Message msg) {
	        	try {
		        	switch (msg.what) {
		                case 0:
		    				if(resMap.get("resCode")!=null &&resMap.get("resCode").equals("000")){
		    					selDataList=(List<Map<String, Object>>) resMap.get("data");
		    					// Duplicate years are found by joining the known years with commas
		    					// and testing containment; known years A and B give "A,B," and a
		    					// third year is added only if that text does not contain it.
		    					for(int i=0;i<selDataList.size();i++){
		    						if(yearList.size()==0){
		    							yearList.add(StringHelper.convertToString(selDataList.get(i).get("collectYear")));
		    						}else{
		    							String years="";
		    							for(int j=0;j<yearList.size();j++){
		    								years+=yearList.get(j)+",";
		    							}
		    							if(!years.contains(StringHelper.convertToString(selDataList.get(i).get("collectYear")))){
		    								yearList.add(StringHelper.convertToString(selDataList.get(i).get("collectYear")));
		    							}
		    						}
		    							
		    						//状态为1的为当前年份、季度
		    						if(selDataList.get(i).get("state").equals("1")){
		    							currtYearStr = StringHelper.convertToString(selDataList.get(i).get("collectYear"));
		    							currtJiStr = StringHelper.convertToString(selDataList.get(i).get("collectNum"));
		    							collectYearTV.setText(currtYearStr);
		    							//默认季度赋值
		    							switch (Integer.parseInt(currtJiStr)) {
										case 1:
											collectJi1RB.setChecked(true);
											selectedJiStr = "1";
											break;
										case 2:
											collectJi2RB.setChecked(true);
											selectedJiStr = "2";
											break;
										case 3:
											collectJi3RB.setChecked(true);
											selectedJiStr = "3";
											break;
										case 4:
											collectJi4RB.setChecked(true);
											selectedJiStr = "4";
											break;
										default:
											collectJi1RB.setChecked(true);
											selectedJiStr = "1";
											break;
										}
		    						}
		    						
		    					}
		    				}else{
		    					showToast("获取可选择时间失败，失败原因："+resMap.get("resMsg"));
		    				}
		    				break;
		            }       
		            super.handleMessage(msg);
	        	} catch (Exception e) {
					e.printStackTrace();
				}finally{
					setRadioBtnByYear(currtYearStr);
				}
	        }
    };
	
	//初始化PopWindow
	@SuppressWarnings("deprecation")
	protected void initPopuptWindow() {
		// Builds one centered year label per yearList entry, with a 1-pixel, 120dp divider between
		// labels but none after the last.
		View popupWindow_view = mInflater.inflate(R.layout.activity_year_select_popwindow,null, false);

		LinearLayout contentLL=(LinearLayout)popupWindow_view.findViewById(R.id.content_ll);
		
		if(yearList != null && yearList.size()>0){
			for(int i=0;i< yearList.size();i++){
				TextView tv =new TextView(context);
				final String yearStr = yearList.get(i);
				tv.setText(yearList.get(i));
				tv.setTextSize(18);
				// Each label is at least a fifth of the screen width minus 1dp.
				tv.setMinWidth(getEqumentWidth(activity)/5-DensityUtil.dip2px(context, 1));
				tv.setTextColor(getResources().getColor(R.color.font_color_dark_grag));
				tv.setBackgroundResource(R.drawable.mine_layout_bg);
				tv.setGravity(Gravity.CENTER);
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						//设置RadioButton样式
						setRadioBtnByYear(yearStr);
						if(popupWindow!=null&&popupWindow.isShowing()){
							popupWindow.dismiss();
							// Clearing the field makes the next tap on the year view rebuild the
							// popup from the current yearList.
							popupWindow=null;
						}
					}
				});
				// Side padding is converted from dp, while top and bottom stay at 20 raw pixels.
				tv.setPadding(DensityUtil.dip2px(context, 20), 20,
						DensityUtil.dip2px(context, 20), 20);
				contentLL.addView(tv);
				if(i!=yearList.size()-1){
					View v =new View(context);
					LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 120), 1);
					v.setBackgroundColor(getResources().getColor(R.color.divider_color));
					contentLL.addView(v, vParams);
				}
			}
		}
		// Focusable popup sized to its content; the caller shows it right after this returns.
		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setAnimationStyle(R.style.Animations);
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(popupWindow!=null&&popupWindow.isShowing()){
					popupWindow.dismiss();
					popupWindow=null;
				}
				// Returning false leaves the touch unconsumed after the popup is dismissed.
				return false;
			}
		});
	}
	
	private void getPopupWindow() {
		// A popup still held is only dismissed, so the caller's showAsDropDown shows that same
		// instance again; otherwise a fresh one is built.
		if (null != popupWindow) {
			popupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}
	
	//设置RadioButton样式
	private void setRadioBtnByYear(String yearStr){
		// Sets the year used by the next load, then rewires each quarter button to set currtJiStr
		// and reload.
		currtYearStr = yearStr;
		collectYearTV.setText(yearStr);
		
		collectJi1RB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currtJiStr = "1";
				new AsyGetList().execute();
			}
		});
		collectJi2RB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currtJiStr = "2";
				new AsyGetList().execute();
			}
		});
		collectJi3RB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currtJiStr = "3";
				new AsyGetList().execute();
			}
		});
		collectJi4RB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currtJiStr = "4";
				new AsyGetList().execute();
			}
		});

		//判断当前已有数据季度有几个
		int jiNum = 0;
		// Counts period entries for this year; buttons 1 to jiNum turn white and clickable, the
		// rest grey, and the jiNum-th is selected, so three entries select quarter 3 with button 4
		// unclickable. A count of zero or above four leaves the buttons and currtJiStr as they
		// were.
		for(int i=0;i<selDataList.size();i++){
			if(selDataList.get(i).get("collectYear").equals(yearStr)){
				jiNum++;
			}
		}
		switch (jiNum) {
		case 1:
			currtJiStr = "1";
			collectJi1RB.setChecked(true);
			collectJi1RB.setClickable(true);
			collectJi1RB.setBackgroundColor(getResources().getColor(R.color.white));
			collectJi2RB.setClickable(false);
			collectJi2RB.setBackgroundColor(getResources().getColor(R.color.lightgray));
			collectJi3RB.setClickable(false);
			collectJi3RB.setBackgroundColor(getResources().getColor(R.color.lightgray));
			collectJi4RB.setClickable(false);
			collectJi4RB.setBackgroundColor(getResources().getColor(R.color.lightgray));
			break;
		case 2:
			currtJiStr = "2";
			collectJi2RB.setChecked(true);
			collectJi1RB.setClickable(true);
			collectJi1RB.setBackgroundColor(getResources().getColor(R.color.white));
			collectJi2RB.setClickable(true);
			collectJi2RB.setBackgroundColor(getResources().getColor(R.color.white));
			collectJi3RB.setClickable(false);
			collectJi3RB.setBackgroundColor(getResources().getColor(R.color.lightgray));
			collectJi4RB.setClickable(false);
			collectJi4RB.setBackgroundColor(getResources().getColor(R.color.lightgray));
			break;
		case 3:
			currtJiStr = "3";
			collectJi3RB.setChecked(true);
			collectJi1RB.setClickable(true);
			collectJi1RB.setBackgroundColor(getResources().getColor(R.color.white));
			collectJi2RB.setClickable(true);
			collectJi2RB.setBackgroundColor(getResources().getColor(R.color.white));
			collectJi3RB.setClickable(true);
			collectJi3RB.setBackgroundColor(getResources().getColor(R.color.white));
			collectJi4RB.setClickable(false);
			collectJi4RB.setBackgroundColor(getResources().getColor(R.color.lightgray));
			break;
		case 4:
			currtJiStr = "4";
			collectJi4RB.setChecked(true);
			collectJi1RB.setClickable(true);
			collectJi1RB.setBackgroundColor(getResources().getColor(R.color.white));
			collectJi2RB.setClickable(true);
			collectJi2RB.setBackgroundColor(getResources().getColor(R.color.white));
			collectJi3RB.setClickable(true);
			collectJi3RB.setBackgroundColor(getResources().getColor(R.color.white));
			collectJi4RB.setClickable(true);
			collectJi4RB.setBackgroundColor(getResources().getColor(R.color.white));
			break;

		default:
			break;
		}
		//进度数据
		new AsyGetList().execute();
	}
	
	//区域水平列表删除
	private void dispHorizontal(int position){
		// Marks entries after position with del "t" and the rest with "f", then removes the marked
		// ones; the flag stays in each kept map.
		if(hUserAreaList != null && hUserAreaList.size() > 0){
			for(int i=0;i<hUserAreaList.size();i++){
				if(i<=position)
					hUserAreaList.get(i).put("del", "f");
				else
					hUserAreaList.get(i).put("del", "t");
			}
			List<Map<String, Object>> tempList = new ArrayList<Map<String,Object>>();
			for(Map<String, Object> map:hUserAreaList){
				if(map.get("del").equals("t")){
					tempList.add(map);
				}
			}
			hUserAreaList.removeAll(tempList);
		}
	}
	
	//添加到区域水平列表数据
	private void addToHorizontal(int pos){
		// Builds the crumb from the tapped row's CNAME and CCODE, so resultList must still hold
		// that row.
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("areaName", resultList.get(pos).get("CNAME"));
    	map.put("areaCode", resultList.get(pos).get("CCODE"));
    	hUserAreaList.add(map);
	}
	
	//后退处理
	@Override
	public void onBackPressed(){
		// Pops the last crumb, makes the new last one current and reloads; with only the root
		// left, the screen closes.
		if(hUserAreaList != null && hUserAreaList.size() > 1){
			List<Map<String, Object>> tempList = new ArrayList<Map<String,Object>>();
			tempList.add(hUserAreaList.get(hUserAreaList.size()-1));
			hUserAreaList.removeAll(tempList);
			hListViewAdapter.notifyDataSetChanged();
			mAreaCode = hUserAreaList.get(hUserAreaList.size()-1).get("areaCode").toString();
			new AsyGetList().execute();
		}else{
			finish();
		}
	}
	
	//异步获取列表数据
	private class AsyGetList extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows a blocking progress dialog and hides the no-data image; onPostExecute
			// dismisses the dialog in its finally block.
			progressDialog = CustomProgressDialog.show(
					CollectIndexListActivity.this, "", "数据加载中,请稍候...", true);
			nodataIV.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				SysClient sysClient = new SysClient();
				// The area with the selected year and quarter.
				resMap = sysClient.getCollectIndexList(
						mAreaCode, currtYearStr, currtJiStr);
			} catch (Exception e) {
				e.printStackTrace();
				// Failure is reported as "001", which onPostExecute ignores apart from closing the
				// dialog.
				return "001";// 出错
			}
			return "000";
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if(result.equals("000")){
					// Only resCode "000" replaces the rows; any other code shows resMsg in a toast
					// and keeps the old rows.
					if(resMap!=null&&"000".equals(resMap.get("resCode"))){
						if(resultList.size() > 0)
							resultList.clear();
						resultList.addAll((List<Map<String, Object>>)resMap.get("data"));
						if(resultList != null && resultList.size() > 0){
							// A new adapter over the same resultList is set on every load.
							mAdapter = new CollectIndexListAdapter(activity,resultList);
				            mListView.setAdapter(mAdapter); 
				            mListView.setVisibility(View.VISIBLE);
						}else{
							// An empty reply hides the list and shows the no-data image instead.
							mListView.setVisibility(View.GONE);
							nodataIV.setVisibility(View.VISIBLE);
						}
					}else if(resMap!=null){
						showToast("获取数据失败，失败原因："+resMap.get("resMsg"));
					}
				}
			}catch (Exception e) {e.printStackTrace();
			}finally{
				if(progressDialog != null)
					progressDialog.dismiss();
	    	}
		}
	
	}

}
