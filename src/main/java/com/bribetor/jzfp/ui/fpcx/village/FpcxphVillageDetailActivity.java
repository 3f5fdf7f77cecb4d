/*
 * Shows one village's indicator scores for one year: the total, then one row per item as score
 * over full marks. The intent supplies type, areaCode, year and areaName. AsyGetData fetches the
 * detail in the background, and onPostExecute inflates a detail_row per item into itemsLayout.
 */
package com.bribetor.jzfp.ui.fpcx.village;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.client.village.VillageClient;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.List;
import java.util.Map;

/**
 * 帮扶成效(村级): 一个村一年的各项脱贫指标得分
 */
public class FpcxphVillageDetailActivity extends BaseActivity {

	private TextView totalScore;
	private LinearLayout itemsLayout;
	private VillageClient villageClient = new VillageClient();
	/**
	 * Passed through to the request unchanged.
	 */
	private String type;
	private String areaCode;
	private String year;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fpcx_village_detail);
		type = getIntent().getStringExtra("type");
		areaCode = getIntent().getStringExtra("areaCode");
		year = getIntent().getStringExtra("year");
		initTopPanel(R.id.topPanel, getIntent().getStringExtra("areaName"), Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		totalScore = (TextView) findViewById(R.id.total_score);
		itemsLayout = (LinearLayout) findViewById(R.id.items_layout);
		new AsyGetData().execute("");
	}

	private class AsyGetData extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			progressDialog = CustomProgressDialog.show(FpcxphVillageDetailActivity.this, "", "数据获取中,请稍候...", true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... v) {
			try {
				resMap = villageClient.getVillagefpcxphDetail(areaCode, type, year);
			} catch (Exception e) {
				// The exception is only printed; onPostExecute then works from whatever resMap
				// holds.
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (resMap.get("resCode") != null && resMap.get("resCode").equals("000")) {
					Map<String, Object> dataMap = (Map<String, Object>) resMap.get("data");
					// The total is read from the reply's POPULATION key.
					totalScore.setText(year + "年  总分：" + StringHelper.convertToString(dataMap.get("POPULATION")));
					for (Map<String, Object> item : (List<Map<String, Object>>) dataMap.get("items")) {
						// attachToRoot false returns the row itself with layout params from
						// itemsLayout; addView below attaches it.
						View row = getLayoutInflater().inflate(R.layout.detail_row, itemsLayout, false);
						((TextView) row.findViewById(R.id.row_name)).setText(StringHelper.convertToString(item.get("NAME")));
						((TextView) row.findViewById(R.id.row_info)).setText(StringHelper.convertToString(item.get("SCORE")) + " / "
								+ StringHelper.convertToString(item.get("FULL")));
						itemsLayout.addView(row);
					}
				} else {
					showToast("获取数据失败，失败原因：" + resMap.get("resMsg"));
				}
			} catch (Exception e) {
				// A missing items list or a value of the wrong type ends here; rows added before
				// the failure stay on screen.
				e.printStackTrace();
			}
			// Reached whether rendering succeeded or threw.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}
}
