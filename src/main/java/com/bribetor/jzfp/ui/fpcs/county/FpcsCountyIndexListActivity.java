/*
 * Shows a grid of project entries loaded from a dictionary request and opens a search list for the
 * entry the user taps. The request `getFpcsDict("4")` runs on a worker thread and stores its reply
 * in the `resMap` field. It then posts a message to `getBannerHandler`, which reads `resMap` on
 * the handler's thread. On success, the handler adds an icon id to each known project, fills
 * `dataList` and binds the adapter and click listener. A tap opens `FpcsSearchListActivity` only
 * for entries whose STATUS is "1".
 */
package com.bribetor.jzfp.ui.fpcs.county;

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

public class FpcsCountyIndexListActivity extends BaseActivity{
	
	private GridView gridView;
	private FpcsGridViewAdapter fpcsGridViewAdapter;
	/**
	 * Filled only by a successful reply; the adapter and the click listener share this same list,
	 * so grid positions index it directly.
	 */
	private List<Map<String, Object>> dataList;//项目列表 
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.fpcs_search_index);
        super.onCreate(savedInstanceState);
        activity = this;
        // Reloads cached user data when the user id is null or empty, before the layout is built
        // and the request is sent.
        if(Cache.USER_ID==null || Cache.USER_ID.equals("")){
			loadCache();
		}
        initLayout();
        // Must come after `initLayout`, because the handler sets the adapter on `gridView`.
        getCountyCSList();
    }
	/**
	 * 获取项目列表
	 */
	public void getCountyCSList(){
		// Shown before the worker starts; the handler's finally block dismisses it for every
		// message, success or not.
		progressDialog= CustomProgressDialog.show(FpcsCountyIndexListActivity.this, "", "正在加载查询条件,请稍候...", true);
		new Thread() {
			public void run() {
				// Obtained from the handler so the reply is handled on the thread that created the
				// handler, not on this worker thread.
				Message msg = getBannerHandler.obtainMessage();
				FamilyClient familyClient = new FamilyClient();
				try {
					
					// The reply is passed through the `resMap` field; `what` 0 means the call
					// returned and 1 means it threw, which the handler only answers by closing the
					// dialog.
					resMap = familyClient.getFpcsDict("4");
					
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
	 * 处理项目字典列表
	 */
	Handler getBannerHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					// Only resCode "000" counts as success; any other code leaves the grid empty.
					if(resMap.get("resCode")!=null && resMap.get("resCode").equals("000")){
						if(resMap.get("data")!=null){
							dataList=(List<Map<String, Object>>) resMap.get("data");
							if(dataList!=null && dataList.size()>0){
								// Adds an ICON_ID drawable for each of the fixed project ids;
								// entries matching none of them get no ICON_ID key.
								for(int i=0;i<dataList.size();i++){
									if(dataList.get(i).get("PK_PROJECT_ID").equals("8a9297874fcae0a5014fcafe35930001")){
										dataList.get(i).put("ICON_ID",R.drawable.county_wsfp_icon);
									}else if(dataList.get(i).get("PK_PROJECT_ID").equals("8a9297874fcae0a5014fcafe35930002")){
										dataList.get(i).put("ICON_ID",R.drawable.county_dsfp_icon);
									}else if(dataList.get(i).get("PK_PROJECT_ID").equals("8a9297874fcae0a5014fcafe35930003")){
										dataList.get(i).put("ICON_ID",R.drawable.county_jtfp_icon);
									}else if(dataList.get(i).get("PK_PROJECT_ID").equals("8a9297874fcae0a5014fcafe35930004")){
										dataList.get(i).put("ICON_ID",R.drawable.county_jtfp_fb_icon);
									}else if(dataList.get(i).get("PK_PROJECT_ID").equals("8a9297874fcae0a5014fcafe35930006")){
										dataList.get(i).put("ICON_ID",R.drawable.county_qcml_icon);
									}else if(dataList.get(i).get("PK_PROJECT_ID").equals("8a9297874fcae0a5014fcafe35930005")){
										dataList.get(i).put("ICON_ID",R.drawable.county_hjbh_icon);
									}
								}
								// The adapter and listener are attached only when the list has at
								// least one entry.
								fpcsGridViewAdapter=new FpcsGridViewAdapter(context, dataList);
								gridView.setAdapter(fpcsGridViewAdapter);
								gridView.setOnItemClickListener(new ItemClickListener());
							}
						}
						
					}
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}

		}
	};
    private void initLayout() {
		initTopPanel(R.id.topPanel,"县措施查询",Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
        gridView = (GridView) findViewById(R.id.gridview);
    }
    
    class ItemClickListener implements AdapterView.OnItemClickListener { 
    	
        public void onItemClick(AdapterView<?> parent,//The parent adapterView 
                               View v,//The clicked view 
                               int position,//The position of the view in the adapter 
                               long id//The row id of the item that was clicked 
        ) {
            
    		// STATUS is compared as a string, so a value of 1 or "1" opens the search, while a
    		// missing or other value shows the no-permission toast.
    		if(dataList.get(position).get("STATUS")!=null 
    				&& StringHelper.convertToString(dataList.get(position).get("STATUS")).equals("1")){
    			Intent i = new Intent(context, FpcsSearchListActivity.class);
    			// The area extras come from the cached user area map, and the project extras come
    			// from the tapped entry.
    			i.putExtra("areaCode", StringHelper.convertToString(Cache.USER_AREA_CODE.get("areaCode")));
    			i.putExtra("areaName", StringHelper.convertToString(Cache.USER_AREA_CODE.get("areaName")));
    			i.putExtra("proId", StringHelper.convertToString(dataList.get(position).get("PK_PROJECT_ID")));
    			i.putExtra("proName", StringHelper.convertToString(dataList.get(position).get("PROJECT_NAME")));
    			startActivity(i);
    		}else{
    			showToast("您没有权限操作该功能！");
    		}
    		
            
        } 

    } 
}
