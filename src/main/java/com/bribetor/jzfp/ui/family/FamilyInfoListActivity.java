/*
 * Subclasses supply the title and parallel key/label arrays through the constructor and implement
 * getData. onCreate shows a progress dialog and runs getData on a plain thread, then posts what 0
 * for success or 1 for an exception. getListHandler, on the main thread, dismisses the dialog and
 * either calls showList or shows a toast.
 */
package com.bribetor.jzfp.ui.family;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.FamilyInfoListAdapter;
import com.bribetor.jzfp.client.family.FamilyClient;
import com.bribetor.jzfp.model.HouseHoldInfo;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.List;
import java.util.Map;

/**
 * 贫困户页各项信息列表的共同部分: 取 HouseHoldInfo, 请求 getData(), 以 keys/labels 列出 data 中各行。
 */
public abstract class FamilyInfoListActivity extends BaseActivity {
	protected HouseHoldInfo houseHoldInfo;
	protected FamilyClient familyClient = new FamilyClient();
	protected ListView listView;
	protected TextView headerView;
	private String title;
	protected String[] keys;
	protected String[] labels;

	/**
	 * keys and labels are paired by index. PoorMeasuresActivity passes null for both and fills
	 * them in showList.
	 */
	public FamilyInfoListActivity(String title, String[] keys, String[] labels) {
		this.title = title;
		this.keys = keys;
		this.labels = labels;
	}

	/** 请求本页数据 */
	protected abstract Map<String, Object> getData() throws Exception;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_info_list);
		initTopPanel(R.id.topPanel, title, Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		// Read before the thread starts, because getData implementations use houseHoldInfo.
		houseHoldInfo = (HouseHoldInfo) getIntent().getSerializableExtra("HouseHoldInfo");
		listView = (ListView) findViewById(R.id.info_list);
		headerView = (TextView) findViewById(R.id.info_header);
		progressDialog = CustomProgressDialog.show(this, "", "数据获取中,请稍候...", true);
		new Thread() {
			public void run() {
				Message msg = getListHandler.obtainMessage();
				try {
					// resMap is written on the worker thread and read only in the handler, after
					// sendMessage.
					resMap = getData();
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1;
				}
				getListHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Built during construction on the main thread, so handleMessage runs where views may be
	 * touched.
	 */
	Handler getListHandler = new Handler() {
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			if (msg.what == 0 && "000".equals(resMap.get("resCode"))) {
				showList(resMap.get("data"));
			} else {
				// A server refusal shows its resMsg; an exception shows a generic failure text.
				showToast(msg.what == 0 ? StringHelper.convertToString(resMap.get("resMsg")) : "数据获取失败");
			}
		}
	};

	/** data 为行的列表 */
	protected void showList(Object data) {
		// data must be a List of rows; subclasses whose data has another shape override this and
		// pass the list in.
		List<Map<String, Object>> list = (List<Map<String, Object>>) data;
		listView.setAdapter(new FamilyInfoListAdapter(this, list, keys, labels));
		findViewById(R.id.empty_iv).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
