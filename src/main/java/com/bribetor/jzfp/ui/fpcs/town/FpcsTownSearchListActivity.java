/*
 * Lists towns that match a project query, loading them page by page with pull-to-refresh. The
 * area, project and filter values arrive as intent extras. onStart runs GetData when the list is
 * empty. GetData increments pageNo, calls TownClient off the main thread and appends the returned
 * items to dataList, which the adapter displays. A footer view marks that more pages may exist:
 * reaching it by scrolling or selection loads the next page. A refresh resets pageNo and sets
 * rfsflag so the next result replaces the list. locked keeps scroll-triggered loads from
 * overlapping a running one.
 */
package com.bribetor.jzfp.ui.fpcs.town;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.TownFpcsSearchListAdapter;
import com.bribetor.jzfp.client.town.TownClient;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;
import com.bribetor.jzfp.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询列表
 */
public class FpcsTownSearchListActivity extends BaseActivity {

	private ImageView seachBtn;
	private TextView villageText;
	private PullToRefreshListView listView;
	private LinearLayout list_footer, loading;
	/**
	 * Filled by doInBackground and read by onPostExecute.
	 */
	private Map<String, Object> resInfo = new HashMap<String, Object>();
	private TownFpcsSearchListAdapter adapter;
	private TownClient client = null;
	/**
	 * Stays empty and is passed unchanged to the client call.
	 */
	private String type = "";
	/**
	 * True from onPreExecute until the finally block of onPostExecute; the scroll and selection
	 * loads check it, the refresh does not.
	 */
	private boolean locked = false;
	/**
	 * Holds the last page requested; doInBackground increments it before the call, so a value of 0
	 * makes the next request ask for page 1.
	 */
	private int pageNo = 0;
	private int pageSize = 20;
	/**
	 * 1 makes the next result clear dataList before appending; scroll loads set it back to 0.
	 */
	private int rfsflag = 0;
	private boolean replaceOnLoad = false;
	private String areaCode;
	private String areaName;
	private String whereJsonVal;
	private String proNameVal;
	private String proIdVal;
	private String reportDateVal;
	private String year;
	List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.county_fpcs_search_list);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			areaCode = bundle.getString("areaCode");
			areaName = bundle.getString("areaName");
			proIdVal = bundle.getString("proId");
			proNameVal = bundle.getString("proName");
			reportDateVal = bundle.getString("reportDate") == null ? ""
					: bundle.getString("reportDate");
			year = bundle.getString("year") == null ? "" : bundle
					.getString("year");
			whereJsonVal = bundle.getString("whereJson");
			// A blank area code falls back to a fixed province code and name, so the request and
			// header always have an area.
			if(StringHelper.isBlank(areaCode)){
				areaCode="62";
				areaName="甘肃省";
			}
		} else {
			showToast("参数传递错误！");
			finish();
		}
		init();
	}

	public void init() {
		initTopPanel(R.id.topPanel, proNameVal + "查询结果", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		seachBtn = (ImageView) findViewById(R.id.village_image_btn);
		villageText = (TextView) findViewById(R.id.village_text);
		// Inflated once and then added or removed; while it is attached, at least one more page
		// may be loaded.
		list_footer = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.list_footer, null);
		loading = (LinearLayout) list_footer.findViewById(R.id.loading);
		listView = (PullToRefreshListView) findViewById(R.id.village_listView);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Fires when the last item, which is the footer once it is attached, is fully
					// in view after scrolling stops.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						if (!locked) {
							loadRemnantListItem();
							// This is set after execute() but before onPostExecute, which runs
							// later on the main thread, so the new page is appended rather than
							// replacing the list.
							rfsflag = 0;
						}
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

			}

		});
		listView.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				listView.removeFooterView(list_footer);
				updateViews();
				rfsflag = 1;
				// With pageNo at 0, the increment in doInBackground requests page 1 again.
				pageNo = 0;
				new GetData().execute("");
			}
		});
		listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapter, final View view,
					int position, long id) {
				// Selecting the footer with keys or a trackball triggers the same next-page load
				// as scrolling to it.
				if (list_footer == view) {
					if (!locked) {
						loadRemnantListItem();
						rfsflag = 0;
					}
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		seachBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void updateViews() {
		// The count check keeps the footer from being added twice.
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(list_footer);
		}
	}

	private void loadRemnantListItem() {
		// Loads only while the footer is attached; once a short page removes it, scrolling stops
		// requesting more.
		if (listView.getFooterViewsCount() != 0) {
			loading.setVisibility(View.VISIBLE);
			new GetData().execute("");
		}
	}

	@Override
	public void onStart() {
		// Loads only while the list is empty, so returning to this screen keeps the pages already
		// loaded.
		if (null == dataList || dataList.size() == 0) {
			new GetData().execute("");
		}
		super.onStart();
	}

	class GetData extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// An earlier dialog is closed first, so overlapping loads leave only one dialog open.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = CustomProgressDialog.show(activity, "",
					"数据加载中,请稍候...", true);
			locked = true;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			client = new TownClient();
			try {
				pageNo++;
				resInfo = client.getTownFpcsSearchList(Cache.USER_ID,areaCode, proIdVal, whereJsonVal, reportDateVal,type, pageNo, pageSize);
				return true;
			} catch (Exception e) {
				// Nothing was loaded, so the next load asks for this page again.
				pageNo--;
				e.printStackTrace();
			}
			return false;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try{
			if (result) {
				if (null != resInfo && "000".equals(resInfo.get("resCode"))) {
					Map<String, Object> resultData = (Map<String, Object>) resInfo.get("data");
					if (null != resultData && resultData.size() > 0) {
						// A missing totalcount shows as 0; for example, totalcount 35 gives the
						// header "共35个乡符合查询条件".
						String total = String.valueOf(resultData.get("totalcount"));
						if (resultData.get("totalcount") == null) {
							total = "0";
						} else {
							total = String.valueOf(resultData.get("totalcount"));
						}
						if (StringHelper.isNotBlank(total)) {
							villageText.setText(areaName+ "  共" + total + "个乡符合查询条件");
						}
					}
					List<Map<String, Object>> resultList = (List<Map<String, Object>>) resultData.get("items");
					// After a refresh the first page replaces the old rows instead of being added
					// below them.
					if (rfsflag == 1)
						dataList.clear();
					if (replaceOnLoad) {
						replaceOnLoad = false;
						dataList.clear();
						dataList.addAll(resultList);
					} else {
						dataList.addAll(resultList);
					}
					// The adapter holds the same dataList instance, so later pages only need
					// notifyDataSetChanged.
					if (adapter == null) {
						adapter = new TownFpcsSearchListAdapter(FpcsTownSearchListActivity.this, dataList,proIdVal,proNameVal);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					// A page at least PAGE_SIZE long keeps the footer so another page can be
					// requested; a shorter page removes it and ends paging.
					if (resultList != null
							&& resultList.size() >= PAGE_SIZE) {
						updateViews();
					} else {
						listView.removeFooterView(list_footer);
					}
				} else {
					// A reply code other than "000" shows the server's message, if present, and
					// leaves the list unchanged.
					if (null != resInfo && resInfo.get("resMsg") != null&& resInfo.get("resMsg") != null) {
						Toast.makeText(activity, resInfo.get("resMsg").toString(),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			}catch (Exception e) {
				e.printStackTrace();
			}finally {
				// Runs on every path, including a false result, so loading can resume, the
				// pull-to-refresh header resets and the dialog closes.
				locked = false;
				listView.onRefreshComplete();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		}
	}
}
