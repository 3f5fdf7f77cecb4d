/*
 * Shows every field of every measure a town has under one measure project, as label/value rows.
 * onCreate reads the area code, project id, project name and area name from the launching intent,
 * then getSpecListData fetches on a worker thread and posts the outcome to getListHandler. The
 * handler runs on the main thread, dismisses the progress dialog and builds the list. The worker
 * and the handler share the inherited resMap field, and the handler reads it only when the message
 * carries what 0.
 */
package com.bribetor.jzfp.ui.fpcs.town;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.client.town.TownClient;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 乡措施查询结果: 一个乡某一措施项目的各条措施
 */
public class TownMeasureSpecListActivity extends BaseActivity {
	private ListView mListView;
	private String areaCode, projectId;
	private TownClient townClient = new TownClient();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.village_measures_list);
		areaCode = getIntent().getStringExtra("areacode");
		projectId = getIntent().getStringExtra("project_id");
		initTopPanel(R.id.topPanel, getIntent().getStringExtra("project_name"), Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		((TextView) findViewById(R.id.cunNameView)).setText(getIntent().getStringExtra("areaname"));
		mListView = (ListView) findViewById(R.id.mlistView);
		getSpecListData();
	}

	private void getSpecListData() {
		// The dialog is shown before the thread starts, and the handler dismisses it for both
		// outcomes.
		progressDialog = CustomProgressDialog.show(this, "", "数据加载中,请稍候...", true);
		new Thread() {
			@Override
			public void run() {
				Message msg = getListHandler.obtainMessage();
				try {
					resMap = townClient.getTownFpcsSpecList(areaCode, projectId);
					// what 0 only means the call returned; whether the server accepted it is
					// checked later through resCode.
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					// what 1 makes the handler dismiss the dialog and do nothing else, so a failed
					// request shows no toast.
					msg.what = 1;
				}
				getListHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 每条措施的每个字段一行: 左为 fieldsset 中的名称, 右为对应的值
	 */
	Handler getListHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			if (msg.what == 0) {
				if ("000".equals(resMap.get("resCode"))) {
					Map<String, Object> data = (Map<String, Object>) resMap.get("data");
					Map<String, Object> fieldsset = (Map<String, Object>) data.get("fieldsset");
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					// Rows are flattened: each measure adds one row per fieldsset key, so 3
					// measures and 4 fields give 12 rows, with one measure's rows directly after
					// the previous one's.
					for (Map<String, Object> measure : (List<Map<String, Object>>) data.get("resultList")) {
						// Within a measure, rows follow the key iteration order of the fieldsset
						// map the client returned.
						for (String key : fieldsset.keySet()) {
							Map<String, Object> row = new HashMap<String, Object>();
							row.put("name", StringHelper.convertToString(fieldsset.get(key)));
							row.put("info", StringHelper.convertToString(measure.get(key)));
							list.add(row);
						}
					}
					mListView.setAdapter(new SimpleAdapter(context, list, R.layout.detail_row,
							new String[] { "name", "info" }, new int[] { R.id.row_name, R.id.row_info }));
				} else {
					// The server's reply arrived but was refused, so its resMsg is shown and the
					// list keeps its previous adapter.
					showToast("获取数据失败，失败原因：" + resMap.get("resMsg"));
				}
			}
		}
	};
}
