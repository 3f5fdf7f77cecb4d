/*
 * Shows a paged list of counties that match a report query, using the area, report, date, year and
 * condition passed in the intent extras. Every load goes through GetData: onPreExecute shows a
 * dialog and sets locked, doInBackground moves pageNo on and asks CountyClient for that page, and
 * onPostExecute appends or replaces rows, creates or refreshes the adapter and keeps or drops the
 * footer. Loads start from onStart while the list is empty, from scrolling to the last row, from
 * selecting the footer, and from pull-to-refresh, which restarts at page 1. The locked flag keeps
 * scroll and selection from starting a second load while one runs.
 */
package com.bribetor.jzfp.ui.fpcs.county;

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
import com.bribetor.jzfp.adapter.CountyFpcsSearchListAdapter;
import com.bribetor.jzfp.client.county.CountyClient;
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
 * 查询结果列表
 */
public class FpcsSearchListActivity extends BaseActivity {

	private PullToRefreshListView listView; // 列表
	private LinearLayout list_footer;

	/**
	 * Progress row inside the footer, made visible when the next page is requested.
	 */
	private LinearLayout loading; 

	// 区域编码
	private String areaCode;
	// 区域名称
	private String areaName;
	// 报表类型
	private String proIdVal;
	// 报表名称
	private String proNameVal;
	
	// 报表日期
	private String reportDateVal;
	// 统计年
	private String year;
	// 查询条件
	private String whereJsonVal;

	private ImageView seachBtn;		// 返回
	
	private TextView villageText;	//列表头部区域信息
	private CountyFpcsSearchListAdapter adapter;
	/**
	 * Reply of the latest request, written in doInBackground and read in onPostExecute.
	 */
	private Map<String, Object> resInfo = new HashMap<String, Object>();
	private CountyClient client = null;
	/**
	 * Passed unchanged to the client; nothing in this class assigns another value.
	 */
	private String type = ""; 	// 输入查询类型

	/**
	 * True from onPreExecute until the finally block of onPostExecute; the scroll and selection
	 * triggers skip loading while it is set.
	 */
	private boolean locked = false;

	private int pageNo = 0;
	private int pageSize = 20;

	/**
	 * 1 makes the next reply clear the old rows first (pull-to-refresh); scroll and selection
	 * loads set it back to 0.
	 */
	private int rfsflag = 0; // 刷新标志

	// 数据是否被替换（查询情况）
	private boolean replaceData = false;

	/**
	 * Passed to the adapter when it is created and then changed in place, followed by
	 * notifyDataSetChanged.
	 */
	List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.county_fpcs_search_list);
		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle extent = intent.getExtras();

			areaCode = extent.getString("areaCode");
			areaName = extent.getString("areaName");
			proIdVal = extent.getString("proId");
			proNameVal = extent.getString("proName");
			// Missing report date and year become empty strings, while the other extras may stay
			// null.
			reportDateVal = extent.getString("reportDate")==null?"":extent.getString("reportDate");
			year = extent.getString("year")==null?"":extent.getString("year");
			whereJsonVal = extent.getString("whereJson");
			
			// A blank area code falls back to the fixed default code and name below.
			if (StringHelper.isBlank(areaCode)) {
				areaCode = "62";
				areaName = "甘肃省";
			}
		} else {
			showToast("参数传递错误！");
			this.finish();
		}
		init();
	}

	/**
	 * 初始化布局
	 */
	public void init() {
		
		initTopPanel(R.id.topPanel, proNameVal+"查询结果", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		
		seachBtn = (ImageView) this.findViewById(R.id.village_image_btn);
		villageText = (TextView) this.findViewById(R.id.village_text);
		
		// Inflated once and added or removed as needed; while it is attached, more pages are
		// assumed to exist.
		list_footer = (LinearLayout) LayoutInflater.from(FpcsSearchListActivity.this).inflate(R.layout.list_footer, null);
		loading = (LinearLayout) list_footer.findViewById(R.id.loading);

		listView = (PullToRefreshListView) this.findViewById(R.id.village_listView);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// The last visible position equals count - 1 only when the final row (the
					// footer, if attached) is on screen, for example position 20 of 21 entries.
					if ((view.getLastVisiblePosition() == view.getCount() - 1)&& !locked) {
						loadRemnantListItem();
						rfsflag = 0;
					}
				}
			}
		});
		listView.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// With pageNo at 0 the task asks for page 1, and rfsflag 1 clears the old rows
				// when the reply arrives.
				listView.removeFooterView(list_footer);
				updateViews();
				rfsflag = 1;
				pageNo = 0;
				new GetData().execute("");
			}
		});
		listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Selecting the footer with keys or a trackball loads the next page, as scrolling
				// does.
				if ((list_footer == view) && !locked) {
					loadRemnantListItem();
					rfsflag = 0;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});


		seachBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FpcsSearchListActivity.this.finish();
			}
		});

	}

	/**
	 * 添加列表底部加载栏
	 */
	private void updateViews() {
		// Adds the footer only if none is attached, so repeated calls never add it twice.
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(list_footer);
		}
	}

	/**
	 * 滚动到底部加载数据
	 */
	private void loadRemnantListItem() {
		// Loads only while the footer is attached, which means the last page came back full.
		if (listView.getFooterViewsCount() != 0) {
			loading.setVisibility(View.VISIBLE);
			new GetData().execute("");
		}

	}

	@Override
	public void onStart() {
		// onStart runs on each return to the screen, but it fetches only while the list is empty.
		if (dataList == null || dataList.size() == 0)
			new GetData().execute("");
		super.onStart();
	}

	class GetData extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Closes any dialog still open from an earlier load before showing a new one.
			if (progressDialog != null)
				progressDialog.dismiss();
			progressDialog = CustomProgressDialog.show(activity,"", "数据加载中,请稍候...", true);
			locked = true;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			client = new CountyClient();
			boolean flag = false;
			try {
				// Incremented before the call, so pageNo holds the number of the page just
				// requested, or after a failure the last one loaded. The first load asks for page 1.
				pageNo++;
				
				resInfo = client.getCountyFpcsSearchList(
						Cache.USER_ID, areaCode, proIdVal,
						whereJsonVal, reportDateVal, type, pageNo, pageSize);
				flag = true;
			} catch (Exception e) {
				flag = false;
				// Nothing was loaded, so the next load asks for this page again.
				pageNo--;
				e.printStackTrace();
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				if (result) {
					// A "000" resCode marks success; any other reply shows its resMsg.
					if (resInfo != null && "000".equals(resInfo.get("resCode"))) {

						@SuppressWarnings("unchecked")
                        Map<String, Object> resultData = (Map<String, Object>) resInfo.get("data");
						if(resultData!=null && resultData.size()>0){
							// A missing totalcount is shown as 0.
							String totalCount = resultData.get("totalcount")==null?"0":String.valueOf(resultData.get("totalcount"));
							if(StringHelper.isNotBlank(totalCount)){
								villageText.setText(areaName+"  共"+totalCount+"个县符合查询条件");
							}
						}
						@SuppressWarnings("unchecked")
                        List<Map<String, Object>> resultList = (List<Map<String, Object>>) resultData.get("items");

						if (rfsflag == 1) {
							dataList.clear();
						}

						// 替换历史数据
						if (replaceData) {
							replaceData = false;
							dataList.clear();
							dataList.addAll(resultList);
						} else {
							dataList.addAll(resultList);
						}

						if (adapter == null) {
							adapter = new CountyFpcsSearchListAdapter(FpcsSearchListActivity.this, dataList, proIdVal, proNameVal, "");
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}

						// A page shorter than PAGE_SIZE is the last one, so the footer is removed
						// and scrolling stops loading.
						if (resultList == null || resultList.size() < PAGE_SIZE) {
							listView.removeFooterView(list_footer);
						} else {
							updateViews();
						}
					} else {
						if (resInfo != null && resInfo.get("resMsg") != null) {
							if (resInfo.get("resMsg") != null) {
								Toast.makeText(activity,resInfo.get("resMsg").toString(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs after failures and exceptions too, so the list is unlocked and both the
				// refresh header and the dialog are closed.
				locked = false;
				listView.onRefreshComplete();
				if (progressDialog != null)
					progressDialog.dismiss();
			}

		}
	}

}
