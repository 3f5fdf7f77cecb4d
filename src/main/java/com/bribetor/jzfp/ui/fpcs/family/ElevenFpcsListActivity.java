/*
 * Shows the household measures list for the cached user's area and switches between type "P" and
 * type "Y" with an icon. Each type's rows are kept in their own list after the first fetch. A
 * click shows the kept list, or starts AsyGetData when that list is still empty. AsyGetData sends
 * the area code and the current poorType to FamilyClient, stores the reply under that type and
 * puts a new adapter on the list.
 */
package com.bribetor.jzfp.ui.fpcs.family;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.HcsListAdapter;
import com.bribetor.jzfp.client.family.FamilyClient;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 户措施列表
 */
public class ElevenFpcsListActivity extends BaseActivity {
	
	private ListView listView;
	private TextView areaName;
	private FamilyClient familyClient =new FamilyClient();
	private HcsListAdapter adapter;
	/**
	 * True while type "P" is shown; each click flips it together with the icon and poorType.
	 */
	private boolean switche=true;
	private ImageView poorIcon;
	/**
	 * AsyGetData reads this both in the background and in onPostExecute to choose the list it
	 * fills, so it is set before the task starts.
	 */
	private String poorType="P";
	private List<Map<String,Object>> poorListMap =new ArrayList<Map<String,Object>>();
	private List<Map<String,Object>> prePoorListMap =new ArrayList<Map<String,Object>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eleven_fpcs_list);
		activity =this;
		if(this.getIntent()!=null){
			
		}
		// A blank user id is restored with loadCache before the layout and the first request.
		if(Cache.USER_ID==null||Cache.USER_ID.equals("")){
			loadCache();
		}
		initLayout();
		// The first fetch uses type "P".
		new AsyGetData().execute("");
	}
	
	private void initLayout(){
		initTopPanel(R.id.topPanel, "户措施", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		listView = (ListView)findViewById(R.id.listView);
		areaName = (TextView)findViewById(R.id.areaName);
		poorIcon=(ImageView)this.findViewById(R.id.poor_icon);
		poorIcon.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// For example, the first click switches to "Y" and fetches, because prePoorListMap
				// is empty; the second click returns to "P" and reuses poorListMap without a
				// request.
				if(switche){
					switche=false;
					poorIcon.setImageResource(R.drawable.fpcx_prepoor_icon);
					poorType="Y";
					if(prePoorListMap!=null&&prePoorListMap.size()>0){
						setData(prePoorListMap);
					}else{
						new AsyGetData().execute("");
					}
				}else{
					switche=true;
					poorIcon.setImageResource(R.drawable.fpcx_poor_icon);
					poorType="P";
					if(poorListMap!=null&&poorListMap.size()>0){
						setData(poorListMap);
					}else{
						new AsyGetData().execute("");
					}
				}
			}
		});
		areaName.setText(StringHelper.convertToString(Cache.USER_AREA_CODE.get("areaName")));
	}
	
	private class AsyGetData extends AsyncTask<String,Integer,String>{
		@Override
		protected void onPreExecute() {
			progressDialog = CustomProgressDialog.show(ElevenFpcsListActivity.this, "", "数据获取中,请稍候...", true);
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... v) {
			String resCode="";
			try{
				// The local resCode only records whether this call returned ("000") or threw
				// ("001").
				resMap = familyClient.getElevenCSList(StringHelper.convertToString(Cache.USER_AREA_CODE.get("areaCode")),
				      poorType);
				resCode="000";
			}catch(Exception e){
				e.printStackTrace();
				resCode="001";
			}
			return resCode;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try{
				// A call that threw leaves the previous reply in resMap, so it is not read. Otherwise
				// success is judged by the "000" code in resMap.
				if (!"000".equals(result)) {
					showToast(Constants.SYS_NET_ERROY);
				} else if (resMap.get("resCode") != null&& resMap.get("resCode").equals("000")) {
					List<Map<String,Object>> dataList = (List<Map<String,Object>>)((Map<String,Object>)resMap.get("data")).get("items");
					if(poorType.equals("P")){
						poorListMap=dataList;
					}else{
						prePoorListMap=dataList;
					}
					adapter = new HcsListAdapter(context,dataList,poorType);
					listView.setAdapter(adapter);
				} else {
					showToast("获取数据失败，失败原因："+resMap.get("resMsg"));
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// Closed after the reply has been handled, even when handling it threw.
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
		}
	}
	
	/**
	 * Shows a stored list with a new adapter and starts no request.
	 */
	private void setData(List<Map<String,Object>> dataList){
		adapter = new HcsListAdapter(context,dataList,poorType);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
