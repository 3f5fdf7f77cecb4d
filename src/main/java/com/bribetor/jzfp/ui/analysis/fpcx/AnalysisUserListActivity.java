/*
 * Loads one page of rows for the user's area under a filter condition and shows them in a list, or
 * an empty image if there are none. The right top button opens the filter popup; confirming it
 * replaces filterCondition and runs AsyGetList again. startCondition keeps the first values and is
 * passed to the popup together with the current condition.
 */
package com.bribetor.jzfp.ui.analysis.fpcx;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.AnalysisUserListAdapter;
import com.bribetor.jzfp.client.sys.SysClient;
import com.bribetor.jzfp.model.AnalysisFilterCondition;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.view.AnalysisFilterConditionPopuwindow;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.List;
import java.util.Map;

/**
 * 户帮扶成效: 用户所在区域的贫困户、预脱贫户达标情况
 */
public class AnalysisUserListActivity extends BaseActivity {

	private ListView mListView;
	private ImageView nodataIV;
	private String mAreaCode;
	private AnalysisFilterCondition startCondition;
	private AnalysisFilterCondition filterCondition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.analysis_user_list);
		// The cache reload must come before Cache.USER_AREA_CODE and Cache.collectYear are read
		// below.
		if (Cache.USER_ID == null || Cache.USER_ID.equals("")) {
			loadCache();
		}
		initTopPanel(R.id.topPanel, "户帮扶成效", Constants.RIGHT_TYPE_FILTER, Constants.LEFT_TYPE_BACK);
		// The area code comes from the cached area map; if the key is missing, toString throws.
		mAreaCode = Cache.USER_AREA_CODE.get("areaCode").toString();
		// Arguments are in the same order as onSetData's parameters: score, money, percent,
		// isHasHouse, collectYear. The year comes from the cache.
		startCondition = new AnalysisFilterCondition(60, 3000, 0, "1", Cache.collectYear);
		// Both fields point to one object until the first confirm. Confirm builds a new object, so
		// startCondition is never changed here.
		filterCondition = startCondition;
		topPanel_.rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalysisFilterConditionPopuwindow.init(activity, "2", startCondition, filterCondition,
						new AnalysisFilterConditionPopuwindow.onConfirm() {

							@Override
							public void onSetData(int score, int money, int percent, String isHasHouse, String collectYear) {
								filterCondition = new AnalysisFilterCondition(score, money, percent, isHasHouse, collectYear);
								new AsyGetList().execute();
							}
						}).showAtLocation(v, Gravity.CENTER, 0, 0);
			}
		});
		nodataIV = (ImageView) findViewById(R.id.nodata_iv);
		mListView = (ListView) findViewById(R.id.mlistView);
		new AsyGetList().execute();
	}

	/** Loads the rows of the user's area for filterCondition; a village lists itself. */
	private class AsyGetList extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = CustomProgressDialog.show(activity, "", "数据加载中,请稍候...", true);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Always asks for page "1" with PAGE_SIZE rows; no later page is requested. An
				// area code ending in "000" sends "0" and any other sends "1", for example "…000"
				// gives "0" and "…001" gives "1".
				resMap = new SysClient().getAnalysisUserData(mAreaCode, filterCondition.getIsHasHouse(),
						String.valueOf(filterCondition.getScore()), String.valueOf(filterCondition.getMoney()), "",
						mAreaCode.endsWith("000") ? "0" : "1", filterCondition.getCollectYear(), "1", String.valueOf(PAGE_SIZE));
				// A local success marker, separate from the server's resCode.
				return "000";
			} catch (Exception e) {
				e.printStackTrace();
				return "001";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// Both must be "000": the call did not throw and the server accepted it.
			if (result.equals("000") && "000".equals(resMap.get("resCode"))) {
				List<Map<String, Object>> list = (List<Map<String, Object>>) ((Map<String, Object>) resMap.get("data")).get("items");
				mListView.setAdapter(new AnalysisUserListAdapter(activity, list, filterCondition.getIsHasHouse(),
						String.valueOf(filterCondition.getScore()), String.valueOf(filterCondition.getMoney())));
				// An empty list shows the no-data image and hides the list; otherwise the reverse.
				nodataIV.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
				mListView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
			} else if (result.equals("000")) {
				showToast("获取数据失败，失败原因：" + resMap.get("resMsg"));
			}
		}
	}
}
