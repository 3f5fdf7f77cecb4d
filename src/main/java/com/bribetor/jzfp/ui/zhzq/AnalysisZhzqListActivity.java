/*
 * Shows a drill-down list of analysis figures by administrative area, with a row of tapped areas
 * across the top that acts as a breadcrumb. Each load runs GetDataAsy, which sends the current
 * area code, family type and date range to SysClient on a background thread and rebuilds the list
 * on the UI thread. Tapping a list row with a 12-character code goes one level down, tapping a
 * breadcrumb entry or pressing back goes up, and longer codes open FSeachDetailActivity instead.
 * The search dialog writes the filter fields that the next load reads.
 */
package com.bribetor.jzfp.ui.zhzq;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.AnalysisZhzqListAdapter;
import com.bribetor.jzfp.adapter.HorizontalListViewAdapter;
import com.bribetor.jzfp.client.sys.SysClient;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.ui.family.FSeachDetailActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.HorizontalListView.HorizontalListView;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.utils.TimeHelper;
import com.bribetor.jzfp.view.AlertDialog;
import com.bribetor.jzfp.view.CustomProgressDialog;
import com.bribetor.jzfp.view.dateWider.JudgeDate;
import com.bribetor.jzfp.view.dateWider.ScreenInfo;
import com.bribetor.jzfp.view.dateWider.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalysisZhzqListActivity extends BaseActivity {
		
	private LinearLayout topBackLL, topRightLL; 
	
	private TextView topTitleTV, topSearchTV;
	
	private ListView mListView;
	
	private AnalysisZhzqListAdapter mAdapter;
	
	private HorizontalListView horizontalListView;
	
	private HorizontalListViewAdapter hListViewAdapter;
	
	/**
	 * Breadcrumb entries shown in the horizontal list, each a map with at least "areaName" and
	 * "areaCode"; the first entry is the Cache.USER_AREA_CODE map itself, so keys written into it
	 * here also land in that shared map.
	 */
	private List<Map<String, Object>> hUserAreaList = new ArrayList<Map<String, Object>>();
	
	 /**
	  * Rows of the last successful load; the list is cleared and refilled in place, and the row
	  * click handler looks up codes in it by position.
	  */
	 private List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();
	 
	 private List<String> yearList = new ArrayList<String>();
	  
	  /**
	   * Raw response of the last SysClient call, written on the background thread and read in
	   * onPostExecute.
	   */
	  private Map<String,Object> resMap = new HashMap<String,Object>();
	  
	  private PopupWindow popupWindow;
	  private LayoutInflater mInflater;
	  private String mAreaCode; //顶部横向listview的areacode
	  private String mAreaName;
	  private String mAreaZhenCode = ""; //点击listview的areacode,是村时保存父节点
	  private String currtYearStr = "";//当前年
	  private String currtJiStr = "";//当前季
	  private String areaType = "0";//0:区  1:村
	  
	  private String mStartTime = "";//默认开始时间
	  private String mEndTime = "";//默认结束时间
	  private String familyType = "";
	  
	  private ImageView nodataIV;//无数据提示
	  
	  
	  DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	  
	  AlertDialog customDialog = null;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.analysis_zhzq_list);
		// activity is set before init() because the breadcrumb adapter and later dialogs are built
		// with it.
		activity = this;
		init();
		// The first load uses the user's own area code, which init() has just put into mAreaCode,
		// with empty filters.
		new GetDataAsy().execute("");
	}
	
	
	
	private void init(){
		initTopView();
		
		mInflater = LayoutInflater.from(this);
		// When no user id is cached, loadCache is called first, so the USER_AREA_CODE lookup below
		// comes after it.
		if(Cache.USER_ID == null || Cache.USER_ID.equals("")){
            loadCache();
         }
		mAreaCode = Cache.USER_AREA_CODE.get("areaCode").toString();
		hUserAreaList.add(Cache.USER_AREA_CODE);
		horizontalListView = (HorizontalListView)findViewById(R.id.horizontallistview);
		hListViewAdapter = new HorizontalListViewAdapter(activity, hUserAreaList);
		horizontalListView.setAdapter(hListViewAdapter);
		horizontalListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped entry becomes the current area, and dispHorizontal then drops every
				// entry to its right.
				mAreaCode = hUserAreaList.get(position).get("areaCode").toString();
				//重新加载当前点击的list列表
				dispHorizontal(position);
				hListViewAdapter.notifyDataSetChanged();
				
				// Only codes longer than 11 characters that end in "000" trigger a reload; the
				// longer zero suffixes all end in "000" too, so that test alone decides, and
				// tapping any other entry only trims the breadcrumb.
				if(StringHelper.isNotBlank(mAreaCode)&&11<mAreaCode.length()
						&&(mAreaCode.endsWith("0000000000") || mAreaCode.endsWith("00000000")
								|| mAreaCode.endsWith("000000") || mAreaCode.endsWith("000"))){
					//点击区,镇
					new GetDataAsy().execute("");
				}
			}
		});
		
		
		nodataIV = (ImageView)findViewById(R.id.nodata_iv);
		
		mListView = (ListView)findViewById(R.id.mlistView);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Codes of 11 characters or fewer, or blank ones, get a toast; exactly 12
				// characters means drill down, and anything longer opens the detail screen.
				String areaCode = StringHelper.convertToString(resultList.get(position).get("areaCode"));
				if(StringHelper.isNotBlank(areaCode)&&11<areaCode.length()){
					if(areaCode.length()==12){//点击区,镇
						mAreaCode = areaCode;
						// The breadcrumb entry is added before the load starts, so back navigation
						// can return here even if the load fails.
						addToHorizontal(position);
						new GetDataAsy().execute();
						hListViewAdapter.notifyDataSetChanged();
						//点击的不是村
						if(!areaCode.endsWith("000")){
							mAreaZhenCode = mAreaCode;
						}
					}else{
						//点击村
						FSeachDetailActivity.scanInvoke(context, areaCode, currtYearStr, "");
						// If mAreaCode is not blank, it is reset to the saved mAreaZhenCode when
						// one exists; if it is blank, it falls back to the user's own area from
						// the cache.
						if(StringHelper.isNotBlank(mAreaCode)){ //点击村后,区与镇areacode不能变
							if(StringHelper.isNotBlank(mAreaZhenCode)){
								mAreaCode = mAreaZhenCode;
							}
						}else{
							mAreaCode = Cache.USER_AREA_CODE.get("areaCode").toString();
						}
					}
				}else{
					showToast("该项不能查看下级！");
				}
			}
		});
	}
	
	
	private void initTopView(){
		topBackLL = (LinearLayout)findViewById(R.id.layout_back);
		topRightLL = (LinearLayout)findViewById(R.id.layout_search);
		topTitleTV = (TextView)findViewById(R.id.tvTitle);
		topSearchTV = (TextView)findViewById(R.id.search);
		
		// The right-hand header button is relabelled as a search trigger and opens the filter
		// dialog.
		topSearchTV.setText("查询");
		topTitleTV.setText(getResources().getString(R.string.zhfx_title));
		
		topBackLL.setOnClickListener(new OnClickListener() { //left
			@Override
			public void onClick(View v) {
				AnalysisZhzqListActivity.this.finish();
			}
		});
		
		topRightLL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				//弹出搜索框
				showSearchDialAlert();
			}
		});
	}
	
	/**
	 * listView点击监听事件的重新显示
	 * @param position
	 */
	private void dispHorizontal(int position){
		// Truncates the breadcrumb to positions 0..position. For example, with four entries and
		// position 1, entries 2 and 3 get "del"="t" and are removed, leaving two. Kept entries
		// carry "del"="f", so removeAll, which matches by map equality, cannot take them along
		// with the removed ones.
		if(hUserAreaList!=null && hUserAreaList.size()>0){
			for(int i = 0;i<hUserAreaList.size();i++){
		    	if(i <= position){
		    		hUserAreaList.get(i).put("del", "f");
		    	}else{
		    		hUserAreaList.get(i).put("del", "t");
		    	}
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
	
	/**
	 * hListView 添加点击列表中的数据
	 * @param pos
	 */
	private void addToHorizontal(int pos){
		// A fresh map holding only the name and code is added, so breadcrumb edits never touch the
		// result rows.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("areaName", resultList.get(pos).get("areaName"));
		map.put("areaCode", resultList.get(pos).get("areaCode"));
		hUserAreaList.add(map);
	}
	
	//点击返回上一层
	 @Override
	 public void onBackPressed() {
		 //移除hlistview当前列表中的最后一个数据，并显示其
		 if(hUserAreaList!=null && hUserAreaList.size()>1){
			    List<Map<String, Object>> tempList = new ArrayList<Map<String,Object>>();
			    tempList.add(hUserAreaList.get(hUserAreaList.size()-1));
			    hUserAreaList.removeAll(tempList);
			    hListViewAdapter.notifyDataSetChanged();
			    
			     //重新加载返回的列表数据
		    	 mAreaCode = hUserAreaList.get(hUserAreaList.size()-1).get("areaCode").toString();
		    	 new GetDataAsy().execute("");
		 }else{
			 finish();
		 }
	 }
	
	
	 //查询条件的弹出窗口
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void showSearchDialAlert(){
    	// The dialog is shown before its content view is set, so the custom layout replaces the
    	// window content that show() has already installed.
    	final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(this).create();
    	Window window=dlg.getWindow();
    	dlg.show();
    	window.setContentView(R.layout.analysis_search_dialog);
    	// Dialog size is 80% of the width and 50% of the height reported by the BaseActivity
    	// helpers.
    	window.setLayout((int)(getEqumentWidth(this) * 0.8), (int)(getEqumentHeight(this) * 0.5));
    	
    	final TextView startTimeView = (TextView)window.findViewById(R.id.starttime_tv);
    	final TextView endTimeView = (TextView)window.findViewById(R.id.endtime_tv);
    	final TextView allFamilyTV = (TextView)window.findViewById(R.id.all_family_tv);
    	final TextView pkFamilyTV = (TextView)window.findViewById(R.id.pk_family_tv);
    	final TextView fpkFamilyTV = (TextView)window.findViewById(R.id.fpk_family_tv);


		// Highlights the chip matching the current familyType: empty means all families, "1" the
		// pk chip and "0" the fpk chip. Any other value leaves the layout's default styling.
		if(StringHelper.isBlank(familyType)){
			allFamilyTV.setBackgroundResource(R.drawable.blue_bg);
			allFamilyTV.setTextColor(getResources().getColor(R.color.white));
			pkFamilyTV.setBackground(null);
			pkFamilyTV.setTextColor(getResources().getColor(R.color.black));
			fpkFamilyTV.setBackground(null);
			fpkFamilyTV.setTextColor(getResources().getColor(R.color.black));
		}else if("0".equals(familyType)){
			fpkFamilyTV.setBackgroundResource(R.drawable.blue_bg);
			fpkFamilyTV.setTextColor(getResources().getColor(R.color.white));
			pkFamilyTV.setBackground(null);
			pkFamilyTV.setTextColor(getResources().getColor(R.color.black));
			allFamilyTV.setBackground(null);
			allFamilyTV.setTextColor(getResources().getColor(R.color.black));
		}else if("1".equals(familyType)){
			pkFamilyTV.setBackgroundResource(R.drawable.blue_bg);
			pkFamilyTV.setTextColor(getResources().getColor(R.color.white));
			allFamilyTV.setBackground(null);
			allFamilyTV.setTextColor(getResources().getColor(R.color.black));
			fpkFamilyTV.setBackground(null);
			fpkFamilyTV.setTextColor(getResources().getColor(R.color.black));
		}
    	
    	startTimeView.setText(StringHelper.convertToString(mStartTime));
    	endTimeView.setText(StringHelper.convertToString(mEndTime));

		allFamilyTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each chip writes familyType straight away, so closing the dialog without
				// confirming still keeps the choice for the next load.
				familyType = "";
				allFamilyTV.setBackgroundResource(R.drawable.blue_bg);
				allFamilyTV.setTextColor(getResources().getColor(R.color.white));
				pkFamilyTV.setBackground(null);
				pkFamilyTV.setTextColor(getResources().getColor(R.color.black));
				fpkFamilyTV.setBackground(null);
				fpkFamilyTV.setTextColor(getResources().getColor(R.color.black));
			}
		});

		pkFamilyTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				familyType = "1";
				pkFamilyTV.setBackgroundResource(R.drawable.blue_bg);
				pkFamilyTV.setTextColor(getResources().getColor(R.color.white));
				allFamilyTV.setBackground(null);
				allFamilyTV.setTextColor(getResources().getColor(R.color.black));
				fpkFamilyTV.setBackground(null);
				fpkFamilyTV.setTextColor(getResources().getColor(R.color.black));
			}
		});

		fpkFamilyTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				familyType = "0";
				fpkFamilyTV.setBackgroundResource(R.drawable.blue_bg);
				fpkFamilyTV.setTextColor(getResources().getColor(R.color.white));
				pkFamilyTV.setBackground(null);
				pkFamilyTV.setTextColor(getResources().getColor(R.color.black));
				allFamilyTV.setBackground(null);
				allFamilyTV.setTextColor(getResources().getColor(R.color.black));
			}
		});

    	startTimeView.setOnClickListener(new OnClickListener(){
    		@Override
    		public void onClick(View view) {
    			TextView startView = (TextView)view;
    			setStartTime(startView);
    		}
    	});
    	//结束时间选择
    	endTimeView.setOnClickListener(new OnClickListener(){
    		@Override
    		public void onClick(View view) {
    			TextView endView = (TextView)view;
    			setEndTime(endView);
    		}
    	});
    	
    	Button saveBtn = (Button)window.findViewById(R.id.confirm_button);
    	saveBtn.setOnClickListener(new OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			// The date order is only checked when both dates are set; a positive compareDay
    			// keeps the dialog open without reloading.
    			if(StringHelper.isNotBlank(mStartTime) && StringHelper.isNotBlank(mEndTime)){
    				if(TimeHelper.compareDay(mStartTime, mEndTime)>0){
    					showToast("开始时间不能早于结束时间！");
    					return;
    				}
    			}
    			//关闭当前dialog
    			dlg.cancel();
    			//重新加载列表数据,加载条件
    			new GetDataAsy().execute("");
    		}
    	});
    	
    	TextView resetTV = (TextView)window.findViewById(R.id.reset_button);
    	resetTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reset clears the fields and the chips but does not reload; the cleared filters
				// apply on the next confirm or navigation.
				startTimeView.setText("");
				endTimeView.setText("");
				mStartTime = "";
				mEndTime = "";
				familyType = "";
				allFamilyTV.setBackgroundResource(R.drawable.blue_bg);
				allFamilyTV.setTextColor(getResources().getColor(R.color.white));
				pkFamilyTV.setBackground(null);
				pkFamilyTV.setTextColor(getResources().getColor(R.color.black));
				fpkFamilyTV.setBackground(null);
				fpkFamilyTV.setTextColor(getResources().getColor(R.color.black));
			}
		});
    	
    	//让alertdialog可以获取焦点并弹出输入法
    	dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    	dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
    
	/**
     * 设置开始时间
     */
    private void setStartTime(final TextView startTimeTV) {
        View timepickerview = LayoutInflater.from(activity)
                .inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(activity);
        final WheelMain wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        String time = startTimeTV.getText().toString();
        // With no text yet, the picker starts at today. The month is shifted from Calendar's
        // 0-based value to 1-based, and month and day are not zero-padded.
        if (StringHelper.isBlank(time)) {
            Calendar calendar = Calendar.getInstance();
            time = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                    + calendar.get(Calendar.DAY_OF_MONTH);
        }
        Calendar calendar = Calendar.getInstance();
        // If the text does not pass the date check or fails to parse, the calendar keeps today's
        // date, so the picker is always seeded with some valid day.
        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is 0-based and is passed on unchanged.
        wheelMain.initDateTimePicker(year, month, day);

        customDialog = new AlertDialog(activity).setCustomView(timepickerview).setTitle("选择开始时间")
                .setLeftBtnText("确定").setRightBtnText("取消").
                setLeftBtnListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String time = wheelMain.getTime();
                                if(StringHelper.isNotBlank(time)){
                                    try {
										// The picked time is parsed and formatted through
										// dateFormat so that the stored text follows yyyy-MM-dd; a
										// parse error is swallowed and leaves both the view and
										// mStartTime as they were.
										startTimeTV.setText(dateFormat.format(dateFormat.parseObject(wheelMain.getTime())));
                                        mStartTime = StringHelper.convertToString(startTimeTV.getText());
									} catch (Exception e) {
									}
                                }
                                // customDialog is a single field shared by both pickers; the
                                // confirm button dismisses it whether or not the date was taken.
                                customDialog.dismiss();
                            }
                        }).setRightBtnListener(new OnClickListener() {
                            @Override public void onClick(View view) {
                                if (customDialog != null) {
                                    customDialog.dismiss();
                                }
                            }
                        });

    }
    
    /**
     * 设置结束时间
     */
    private void setEndTime(final TextView timeTV) {
        View timepickerview = LayoutInflater.from(activity)
                .inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(activity);
        final WheelMain wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        // Works the same way as setStartTime, except the result goes to mEndTime and the passed
        // end-date view.
        String time = timeTV.getText().toString();
        if (StringHelper.isBlank(time)) {
            Calendar calendar = Calendar.getInstance();
            time = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                    + calendar.get(Calendar.DAY_OF_MONTH);
        }
        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year, month, day);

        customDialog = new AlertDialog(activity).setCustomView(timepickerview).setTitle("选择结束时间")
                .setLeftBtnText("确定").setRightBtnText("取消").
                setLeftBtnListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String time = wheelMain.getTime();
                                if(StringHelper.isNotBlank(time)){
                                    try {
										// Normalises the end date to yyyy-MM-dd before storing it;
										// on failure the previous end date stays.
										timeTV.setText(dateFormat.format(dateFormat.parseObject(wheelMain.getTime())));
                                        mEndTime = StringHelper.convertToString(timeTV.getText());
									} catch (Exception e) {
									}
                                }
                                customDialog.dismiss();
                            }
                        }).setRightBtnListener(new OnClickListener() {
                            @Override public void onClick(View view) {
                                if (customDialog != null) {
                                    customDialog.dismiss();
                                }
                            }
                        });

    }
	
	
	
	//异步获取分析列表数据
	private class GetDataAsy extends AsyncTask<String, Integer, String> {
	  @Override
	  protected void onPreExecute() {
		  super.onPreExecute();
		  // The progress dialog goes into the shared progressDialog field, which onPostExecute
		  // dismisses in its finally block.
		  progressDialog = CustomProgressDialog.show(activity, "", "数据加载中,请稍候...", true);
	  }
	  //后台执行，比较耗时的操作都可以放在这里。注意这里不能直接操作UI。此方法在后台线程执行，完成任务的主要工作
	  @Override
	  protected String doInBackground(String... params) {
	   String resInfo = "";
	   try {
		   SysClient sysClient = new SysClient();
		   // The four query values are read on the background thread at call time, so a filter or
		   // area change made during the load may or may not be included.
		   resMap = sysClient.getAnalysisZhzqList(mAreaCode, familyType, mStartTime, mEndTime);
		   // "000" only means the call returned without throwing; the server's own result is
		   // checked separately through resMap's "resCode".
		   resInfo = "000";
	   }catch (Exception e) {
		   e.printStackTrace();
		   // Any exception becomes "001", and onPostExecute then shows nothing except closing the
		   // progress dialog.
		   resInfo = "001";
	   } 
	   return resInfo;
	  }
	  //相当于Handler 处理UI的方式，在这里面可以使用在doInBackground 得到的结果处理操作UI。此方法在主线程执行，任务执行的结果作为此方法的参数返回
	  @Override
	  protected void onPostExecute(String result) {
		  super.onPostExecute(result);
		  try{
			 // Rows are replaced only when both the local status and the server's resCode are
			 // "000"; a server failure with a "resMsg" shows it in a toast and keeps the old rows.
			 if(result.equals("000")){
				 if(resMap != null && "000".equals(resMap.get("resCode"))){
					 if(resultList.size() > 0){
						 resultList.clear();
					 }
					 if(resMap.get("data")!=null){
						 // The "data" value is cast without a check; if it has the wrong type, the
						 // exception is caught below and the list stays cleared.
						 resultList.addAll((List<Map<String, Object>>)resMap.get("data"));
					 }
					 
					 // areaType is "1" when the current code does not end in "000" and "0"
					 // otherwise, matching the village/district note on the field.
					 if(resultList!=null && resultList.size()>0){
							//判断是区还是村
							if(StringHelper.isNotBlank(mAreaCode)&&!mAreaCode.endsWith("000")){
								areaType = "1";
							}else{
								areaType = "0";
							}
						 // A new adapter is created on every load rather than notifying the old
						 // one, so the list always shows the current resultList.
						 mAdapter = new AnalysisZhzqListAdapter(activity, resultList);
						 mListView.setAdapter(mAdapter);
						 nodataIV.setVisibility(View.GONE);
						 mListView.setVisibility(View.VISIBLE);
					 }else{
						 // An empty result hides the list and shows the no-data image in its
						 // place.
						 mListView.setVisibility(View.GONE);
						 nodataIV.setVisibility(View.VISIBLE);
					 }
					
				 }else if(resMap != null && resMap.get("resMsg") != null){
					 showToast("获取数据失败，失败原因：" + resMap.get("resMsg"));
				 }
			 }
		  }catch (Exception e) {
		     e.printStackTrace();
		  }finally{
		     if (progressDialog != null) {     //关闭进度对话框  
		    	   // Dismissed in finally, so the spinner closes even when parsing the response
		    	   // throws.
		    	   progressDialog.dismiss();
		     } 
		  }
	  }
	}
	
}
