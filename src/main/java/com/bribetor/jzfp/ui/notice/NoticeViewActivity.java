/*
 * Loads one notice by the "contentKey" extra and fills its title, date and content views. An
 * AsyncTask shows a progress dialog and fetches the notice into resMap in the background. Back on
 * the main thread it either fills the views from the "data" map or shows resMsg, then dismisses
 * the dialog.
 */
package com.bribetor.jzfp.ui.notice;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.client.family.FamilyClient;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.Map;

/**
 * 公告详情
 */
public class NoticeViewActivity extends BaseActivity {

	private String contentKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android allows window features only before
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notice_view);
		initTopPanel(R.id.topPanel, "公告详情", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		contentKey = getIntent().getStringExtra("contentKey");
		new AsyGetData().execute("");
	}

	private class AsyGetData extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			progressDialog = CustomProgressDialog.show(NoticeViewActivity.this, "", "数据获取中,请稍候...", true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... v) {
			try {
				resMap = new FamilyClient().getNoticeView(contentKey);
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
					// Each field passes through StringHelper.convertToString before it is set on
					// its view.
					Map<String, Object> dataMap = (Map<String, Object>) resMap.get("data");
					((TextView) findViewById(R.id.notice_title)).setText(StringHelper.convertToString(dataMap.get("CTITLE")));
					((TextView) findViewById(R.id.notice_date)).setText(StringHelper.convertToString(dataMap.get("date")));
					((TextView) findViewById(R.id.notice_content)).setText(StringHelper.convertToString(dataMap.get("content")));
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
