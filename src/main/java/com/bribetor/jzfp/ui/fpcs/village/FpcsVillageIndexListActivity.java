/*
 * Lets the user pick a village measure project from a grid and then lists, page by page through
 * QueryListActivity, the villages that have measures under it. onCreate starts GetProjects, which
 * loads the project dictionary and fills the grid. Tapping an open project stores its id and name,
 * then reload makes the base class fetch pages through getPage and label them with getCountText
 * and getRowInfo. proId and proName are set before reload, so the paged query and the header both
 * use the chosen project.
 */
package com.bribetor.jzfp.ui.fpcs.village;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.FpcsGridViewAdapter;
import com.bribetor.jzfp.client.family.FamilyClient;
import com.bribetor.jzfp.client.village.VillageClient;
import com.bribetor.jzfp.ui.query.QueryListActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.List;
import java.util.Map;

/**
 * 村措施查询: 村措施项目, 选中的项目下列出有该项目措施的村
 */
public class FpcsVillageIndexListActivity extends QueryListActivity {

	private GridView gridView;
	/**
	 * Null until GetProjects succeeds; the grid has no adapter before then.
	 */
	private List<Map<String, Object>> projectList;//项目列表
	private String proId;
	private String proName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fpcs_village_index);
		initTopPanel(R.id.topPanel, "村措施查询", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		initList();
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// 只有开启(STATUS 为 1)的项目可以查询
				if (StringHelper.convertToString(projectList.get(position).get("STATUS")).equals("1")) {
					// proId and proName stay as they were when the tapped project is not open, so
					// the shown list is not reloaded.
					proId = StringHelper.convertToString(projectList.get(position).get("PK_PROJECT_ID"));
					proName = StringHelper.convertToString(projectList.get(position).get("PROJECT_NAME"));
					reload();
				} else {
					showToast("您没有权限操作该功能！");
				}
			}
		});
		new GetProjects().execute("");
	}

	@Override
	protected Map<String, Object> getPage(int pageNo) throws Exception {
		// areaCode, PAGE_SIZE and the page number come from the base class; the four null
		// arguments are passed unset.
		return new VillageClient().getVillageConditionList(Cache.USER_ID, areaCode, proId, null, null, null, null, pageNo, PAGE_SIZE);
	}

	@Override
	protected String getCountText(String totalCount) {
		// Example: proName "X", areaName "Y", totalCount "12" give "X: Y  共12个村".
		return proName + ": " + areaName + "  共" + totalCount + "个村";
	}

	@Override
	protected String getRowInfo(Map<String, Object> row) {
		// Example: parentName "A", csNum "3", fundAmount "5.5" give "A  措施3项  投入资金5.5万元".
		return StringHelper.convertToString(row.get("parentName")) + "  措施" + StringHelper.convertToString(row.get("csNum"))
				+ "项  投入资金" + StringHelper.convertToString(row.get("fundAmount")) + "万元";
	}

	/** 村措施项目字典 */
	class GetProjects extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			progressDialog = CustomProgressDialog.show(activity, "", "正在加载查询条件,请稍候...", true);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// The argument "2" selects the village measure projects in the dictionary.
				resMap = new FamilyClient().getFpcsDict("2");
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Boolean result) {
			// On an exception or a refused reply the grid stays empty and no toast is shown; the
			// dialog is dismissed in every case.
			if (result && "000".equals(resMap.get("resCode")) && resMap.get("data") != null) {
				projectList = (List<Map<String, Object>>) resMap.get("data");
				gridView.setAdapter(new FpcsGridViewAdapter(context, projectList));
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}
}
