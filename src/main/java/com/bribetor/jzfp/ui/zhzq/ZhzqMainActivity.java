/*
 * Drill-down view of disaster statistics. The first load shows per-year totals for the user's
 * area. Tapping a year stores it in mYear and loads the sub-areas of the user's area for that
 * year; tapping a sub-area loads its own sub-areas, or its affected households when its code does
 * not end in "000". areaCodeList is the drill path: each tap pushes a code and the last one is
 * loaded, while back and the top-left button pop it. mainAdapter keeps the yearly list, so
 * returning to it needs no new request.
 */
package com.bribetor.jzfp.ui.zhzq;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.ZhzqListAdapter;
import com.bribetor.jzfp.adapter.ZhzqUserListAdapter;
import com.bribetor.jzfp.adapter.ZqzhMainListAdapter;
import com.bribetor.jzfp.client.family.FamilyClient;
import com.bribetor.jzfp.model.RightInfo;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 灾害灾情: 各年度受灾统计, 年度下级地区, 村级受灾户
 */
public class ZhzqMainActivity extends BaseActivity {

	private ListView mListView;

	private ListAdapter mainAdapter;//各年度统计

	private List<String> areaCodeList = new ArrayList<String>();//逐级查看的地区, 最后一个为当前地区

	private String mYear = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhzq_main);
		initTopPanel(R.id.topPanel, "灾害灾情", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		// The top-left button goes back one level, as the system back key does, instead of leaving
		// at once.
		topPanel_.menuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		if (Cache.USER_ID == null || Cache.USER_ID.equals("")) {
			loadCache();
		}
		findViewById(R.id.zhzq_analysis_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RightInfo rightInfo = getRightInfo(Constants.RES_ANALYSIS_ZHZQ);
				if (rightInfo.isHasRight()) {
					startActivity(new Intent(context, AnalysisZhzqListActivity.class));
				} else {
					showToast(rightInfo.getMsg());
				}
			}
		});
		mListView = (ListView) findViewById(R.id.zhzq_list);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, Object> map = (Map<String, Object>) parent.getItemAtPosition(position);
				// Comparing the current adapter with mainAdapter tells whether the tap was on a
				// year or on an area.
				if (mListView.getAdapter() == mainAdapter) {//点击年度
					mYear = StringHelper.convertToString(map.get("YEAR"));
					areaCodeList.add(Cache.USER_AREA_CODE.get("areaCode").toString());
				} else {//点击下级地区
					areaCodeList.add(StringHelper.convertToString(map.get("AREA_CODE")));
				}
				// mYear is set before the task starts, and the task reads it when it sends the
				// request.
				new GetDataAsy().execute(areaCodeList.get(areaCodeList.size() - 1));
			}
		});
		new GetDataAsy().execute("");
	}

	//返回上一级地区, 最上一级返回各年度统计
	@Override
	public void onBackPressed() {
		// With codes [user, child], back drops child and reloads the user area's sub-areas. With
		// only [user] it returns to the saved yearly list without a request, and with none it
		// closes the screen.
		if (areaCodeList.size() > 1) {
			areaCodeList.remove(areaCodeList.size() - 1);
			new GetDataAsy().execute(areaCodeList.get(areaCodeList.size() - 1));
		} else if (areaCodeList.size() == 1) {
			areaCodeList.clear();
			mListView.setAdapter(mainAdapter);
		} else {
			finish();
		}
	}

	//params[0]: "" 各年度统计, 否则该地区 mYear 年度的下级地区(村为受灾户)
	private class GetDataAsy extends AsyncTask<String, Integer, String> {
		/**
		 * Holds the code this task was started with, so onPostExecute can choose the adapter for
		 * the level it loaded.
		 */
		private String areaCode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = CustomProgressDialog.show(activity, "", "数据加载中,请稍候...", true);
		}

		@Override
		protected String doInBackground(String... params) {
			areaCode = params[0];
			try {
				FamilyClient familyClient = new FamilyClient();
				// An empty code means the top level, which asks for the user's own area by year.
				if (areaCode.equals("")) {
					resMap = familyClient.getZqzhSelf(Cache.USER_AREA_CODE.get("areaCode").toString());
				} else {
					resMap = familyClient.getZqzhChild(areaCode, mYear);
				}
				return "000";
			} catch (Exception e) {
				e.printStackTrace();
				return "001";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// A request that threw shows the network error text, and a reply with any other
				// resCode shows its resMsg.
				if (result.equals("000") && resMap != null && "000".equals(resMap.get("resCode"))) {
					List<Map<String, Object>> list = (List<Map<String, Object>>) resMap.get("data");
					if (areaCode.equals("")) {
						mainAdapter = new ZqzhMainListAdapter(activity, list);
						mListView.setAdapter(mainAdapter);
					} else if (areaCode.endsWith("000")) {
						// Codes ending in "000" get a sub-area list; any other code gets the list
						// of affected households.
						mListView.setAdapter(new ZhzqListAdapter(activity, list, mYear));
					} else {//村: 受灾户
						mListView.setAdapter(new ZhzqUserListAdapter(activity, list, mYear));
					}
				} else if (result.equals("000") && resMap != null) {
					showToast("获取数据失败，失败原因：" + resMap.get("resMsg"));
				} else {
					showToast(Constants.SYS_NET_ERROY);
				}
			} finally {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		}
	}
}
