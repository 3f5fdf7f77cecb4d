/*
 * Loads the measure-project dictionary in GetProjects and shows it in a grid. Tapping an open
 * project starts HouseholdListActivity with the project id, the project name and the searchType
 * this screen received.
 */
package com.bribetor.jzfp.ui.fpcs.family;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.FpcsGridViewAdapter;
import com.bribetor.jzfp.client.family.FamilyClient;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.ui.household.HouseholdListActivity;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.List;
import java.util.Map;

/**
 * 户措施查询: 户措施项目, 一个项目列出有该项目措施的户
 */
public class FpcsSearchIndexActivity extends BaseActivity {

	private GridView gridView;
	/**
	 * Null until GetProjects succeeds; until then the grid has no adapter, so the click handler
	 * never sees a null list.
	 */
	private List<Map<String, Object>> dataList;//项目列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fpcs_search_index);
		initTopPanel(R.id.topPanel, "户措施查询", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// 只有开启(STATUS 为 1)的项目可以查询
				if (StringHelper.convertToString(dataList.get(position).get("STATUS")).equals("1")) {
					Intent i = new Intent(context, HouseholdListActivity.class);
					// Passed through unchanged from this screen's own intent.
					i.putExtra("searchType", getIntent().getStringExtra("searchType"));
					i.putExtra("proId", StringHelper.convertToString(dataList.get(position).get("PK_PROJECT_ID")));
					i.putExtra("proName", StringHelper.convertToString(dataList.get(position).get("PROJECT_NAME")));
					startActivity(i);
				} else {
					// Any STATUS other than "1", including a missing one, is treated as no
					// permission.
					showToast("您没有权限操作该功能！");
				}
			}
		});
		new GetProjects().execute("");
	}

	/** 户措施项目字典 */
	class GetProjects extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			progressDialog = CustomProgressDialog.show(activity, "", "正在加载查询条件,请稍候...", true);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				resMap = new FamilyClient().getFpcsDict("1");
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Boolean result) {
			// On failure the grid stays empty with no message; the dialog is dismissed in both
			// cases.
			if (result && "000".equals(resMap.get("resCode")) && resMap.get("data") != null) {
				dataList = (List<Map<String, Object>>) resMap.get("data");
				gridView.setAdapter(new FpcsGridViewAdapter(context, dataList));
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}
}
