/*
 * Fetches the notice list from the server in an AsyncTask and shows each notice's title and date;
 * tapping one opens NoticeViewActivity with that notice's CKEY as "contentKey". onPreExecute shows
 * a progress dialog, doInBackground stores the reply in resMap, and onPostExecute either binds the
 * list or shows resMsg, dismissing the dialog in both cases.
 */
package com.bribetor.jzfp.ui.notice;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.client.family.FamilyClient;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 公告列表
 */
public class NoticeListActivity extends BaseActivity {

	private ListView listView;
	private List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notice_list);
		initTopPanel(R.id.topPanel, "通知公告", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Intent intent = new Intent(context, NoticeViewActivity.class);
				// Reads dataList, which onPostExecute replaces with the list it binds, so pos
				// indexes the same rows the adapter shows.
				intent.putExtra("contentKey", StringHelper.convertToString(dataList.get(pos).get("CKEY")));
				startActivity(intent);
			}
		});
		new AsyGetData().execute("");
	}

	private class AsyGetData extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			progressDialog = CustomProgressDialog.show(NoticeListActivity.this, "", "数据获取中,请稍候...", true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... v) {
			try {
				resMap = new FamilyClient().getNoticeList();
			} catch (Exception e) {
				e.printStackTrace();
				return "001";
			}
			return "000";
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (resMap.get("resCode") != null && resMap.get("resCode").equals("000")) {
					// Assigned before setAdapter so that the click handler and the adapter share
					// one list.
					dataList = (List<Map<String, Object>>) resMap.get("data");
					listView.setAdapter(new SimpleAdapter(context, dataList, R.layout.notice_list_item,
							new String[] { "CTITLE", "date" }, new int[] { R.id.notice_title, R.id.notice_date }));
				} else {
					showToast("获取数据失败，失败原因：" + resMap.get("resMsg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}
}
