/*
 * Shows the ranking of villages under the user's area for the collection year, together with the
 * pass score. AsyGetData makes two requests in sequence on the background thread: first the
 * standard, whose DBFS value goes into dbfs, then the child village list, which replaces resMap.
 * onPostExecute renders from resMap and dbfs. If the first reply's resCode is not 000, the second
 * request is skipped and resMap still holds the first reply, so its resMsg is what the toast
 * shows.
 */
package com.bribetor.jzfp.ui.fpcx;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.FpcxVillageRankListAdapter;
import com.bribetor.jzfp.client.village.VillageClient;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.List;
import java.util.Map;

/**
 * 扶贫成效: 本地区各村得分排行, 达标分数取自村脱贫指标
 */
public class FpcxSplashActivity extends BaseActivity {

	private ListView listView;
	private TextView areaName;
	private TextView passScore;
	private VillageClient villageClient = new VillageClient();
	/**
	 * Stays "" when the standard request fails, so the pass score line and the adapter then get an
	 * empty score.
	 */
	private String dbfs = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fpcx_splash);
		activity = this;
		// USER_AREA_CODE is read just below, so the cache is reloaded whenever no user id is held.
		if (Cache.USER_ID == null || Cache.USER_ID.equals("")) {
			loadCache();
		}
		initTopPanel(R.id.topPanel, "扶贫成效", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		listView = (ListView) findViewById(R.id.listView);
		passScore = (TextView) findViewById(R.id.pass_score);
		areaName = (TextView) findViewById(R.id.areaName);
		areaName.setText(StringHelper.convertToString(Cache.USER_AREA_CODE.get("areaName")));
		new AsyGetData().execute("");
	}

	private class AsyGetData extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			progressDialog = CustomProgressDialog.show(FpcxSplashActivity.this, "", "数据获取中,请稍候...", true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... v) {
			try {
				resMap = villageClient.getVillageTpzbStan();
				if ("000".equals(resMap.get("resCode"))) {
					dbfs = StringHelper.convertToString(((Map<String, Object>) resMap.get("data")).get("DBFS"));
					// Runs only after the standard was accepted, and overwrites the first reply in
					// resMap.
					resMap = villageClient.getVillageTPZBchild(StringHelper.convertToString(Cache.USER_AREA_CODE.get("areaCode")),
							Cache.collectYear);
				}
			} catch (Exception e) {
				// The exception is only printed; onPostExecute reads whatever resMap holds and has
				// its own try/catch.
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (resMap.get("resCode") != null && resMap.get("resCode").equals("000")) {
					List<Map<String, Object>> dataList = (List<Map<String, Object>>) resMap.get("data");
					passScore.setText(Cache.collectYear + "年  达标分数：" + dbfs);
					// The adapter gets the pass score and the year as well as the rows.
					listView.setAdapter(new FpcxVillageRankListAdapter(context, dataList, dbfs, Cache.collectYear));
				} else {
					showToast("获取数据失败，失败原因：" + resMap.get("resMsg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached whether rendering succeeded or threw, since the catch above absorbs the
			// exception.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}
}
