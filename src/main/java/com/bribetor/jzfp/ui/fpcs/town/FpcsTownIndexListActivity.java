/*
 * Shows a grid of measure projects for the town level and opens a filtered town search for the one
 * tapped. getCountyCSList fetches the project list on a worker thread and stores the reply in the
 * inherited resMap field. It then posts a message to getBannerHandler, which runs on the main
 * thread, tags known projects with icons and binds the grid. The click listener is attached only
 * once data has loaded, and it starts FpcsTownSearchListActivity with the cached user area and the
 * chosen project.
 */
package com.bribetor.jzfp.ui.fpcs.town;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.FpcsGridViewAdapter;
import com.bribetor.jzfp.client.family.FamilyClient;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.List;
import java.util.Map;

/**
 * 查询主页
 */
public class FpcsTownIndexListActivity extends BaseActivity {

	private GridView gridView;
	private FpcsGridViewAdapter fpcsGridViewAdapter;
	private List<Map<String, Object>> dataList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fpcs_search_index);
		super.onCreate(savedInstanceState);
		activity=this;
		// An empty or missing user id means the cached session values must be reloaded before the
		// click handler reads Cache.USER_AREA_CODE.
		if (Cache.USER_ID == null || Cache.USER_ID.equals("")) {
			this.loadCache();
		}
		initLayout();
		getCountyCSList();
	}
	
	public void getCountyCSList() {
		// The dialog shown here is closed in the handler's finally block, whichever message
		// arrives.
		progressDialog = CustomProgressDialog.show(this, "", "正在加载查询条件,请稍候...", true);
		new Thread() {
			public void run() {
				// The message comes from getBannerHandler, so sendMessage hands it back to
				// handleMessage on the main thread where the views can be touched.
				Message msg = getBannerHandler.obtainMessage();
				FamilyClient familyClient = new FamilyClient();
				try {
					// resMap is written here on the worker thread and read only after the message
					// is delivered.
					resMap = familyClient.getFpcsDict("3");
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					// what = 1 has no case in the switch, so a failed request only closes the
					// dialog and leaves the grid empty.
					msg.what = 1;
				}
				getBannerHandler.sendMessage(msg);
			}
		}.start();
	}

	Handler getBannerHandler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			try{
			switch (msg.what) {
			case 0:
				// Only reply code "000" with a non-null data entry fills the grid; any other reply
				// shows nothing.
				if (resMap.get("resCode") != null && resMap.get("resCode").equals("000")
						&& resMap.get("data") != null) {
					dataList = (List<Map<String, Object>>) resMap.get("data");
					if (dataList != null && dataList.size() > 0) {
						// Each row whose PK_PROJECT_ID matches one of three fixed ids gets an
						// ICON_ID for the adapter; other rows get no ICON_ID.
						for(int i=0;i<dataList.size();i++){
							if(dataList.get(i).get("PK_PROJECT_ID").equals("8a9299fe50abf3280150abf9d1990007")){
								dataList.get(i).put("ICON_ID", R.drawable.county_whfp_icon);
							}else if(dataList.get(i).get("PK_PROJECT_ID").equals("8a9299fe50abf3280150abf9d1990001")){
								dataList.get(i).put("ICON_ID", R.drawable.county_wsfp_icon);
							}else if(dataList.get(i).get("PK_PROJECT_ID").equals("8a9299fe50abf3280150abf9d1990002")){
								dataList.get(i).put("ICON_ID", R.drawable.county_dsfp_icon);
							}
						}
						fpcsGridViewAdapter = new FpcsGridViewAdapter(context, dataList);
						gridView.setAdapter(fpcsGridViewAdapter);
						// The listener is attached only after dataList is filled, so every click
						// indexes loaded rows.
						gridView.setOnItemClickListener(new ItemClickListener());
					}
				}
				break;
			}
			super.handleMessage(msg);
			}catch (Exception e) {
				e.printStackTrace();
			}finally{
				// Runs for every message, including failures and exceptions thrown while binding.
				if(progressDialog!=null){
					progressDialog.dismiss();
				}
			}
		}

	};
	
	private void initLayout() {
		initTopPanel(R.id.topPanel, "乡措施查询", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		gridView = (GridView) findViewById(R.id.gridview);
	}
	/**
	 * arg2 is the tapped position in dataList; only a STATUS that converts to "1" opens the
	 * search, otherwise a no-permission toast is shown.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			//跳转
			if(dataList.get(arg2).get("STATUS")!=null && StringHelper.convertToString(dataList.get(arg2).get("STATUS")).equals("1")){
				Intent i=new Intent(context,FpcsTownSearchListActivity.class);
				// The area comes from the cached user area, not from the tapped row; only the
				// project id and name come from the row.
				i.putExtra("areaCode", StringHelper.convertToString(Cache.USER_AREA_CODE.get("areaCode")));
				i.putExtra("areaName", StringHelper.convertToString(Cache.USER_AREA_CODE.get("areaName")));
				i.putExtra("proId", StringHelper.convertToString(dataList.get(arg2).get("PK_PROJECT_ID")));
				i.putExtra("proName", StringHelper.convertToString(dataList.get(arg2).get("PROJECT_NAME")));
				startActivity(i);
			}else{
				showToast("您没有权限操作该功能！");
			}
		}
		
	}
}
