/*
 * Shows a paged, pull-to-refresh list of the towns in the area whose code and name come from the
 * intent extras. Each page is fetched by the GetTown AsyncTask, which raises pageNo before its
 * request and appends the rows to dataList, the same list the adapter displays. A pull-to-refresh
 * resets pageNo to 0 and sets rfsflag so the next result replaces the list instead of extending
 * it. The locked flag, set in onPreExecute and cleared in onPostExecute's finally block, stops
 * scrolling or footer selection from starting a second load while one is running. The footer view
 * marks that more pages may exist: it stays after a full page and is removed after a short one.
 */
package com.bribetor.jzfp.ui.town;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.TownListAdapter;
import com.bribetor.jzfp.client.town.TownClient;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;
import com.bribetor.jzfp.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 乡列表
 */
public class TownListActivity extends BaseActivity {
	private ImageView mImageView01;
	private TextView mTextView01;
	private PullToRefreshListView listView;
	private TownListAdapter adapter;
	private LinearLayout list_footer;
	private LinearLayout loading;
	private String areaCode;
	private String areaName;
	private Map<String, Object> resInfo = new HashMap<String, Object>();
	private TownClient client = null;
	private boolean locked = false;
	/**
	 * Number of the last page requested; 0 means none yet, so the first request asks for page 1.
	 */
	private int pageNo = 0;
	private int pageSize = 20;
	/**
	 * 1 marks a pull-to-refresh load whose result clears dataList before appending; loads started
	 * by scrolling set it back to 0.
	 */
	private int rfsflag = 0;
	private boolean replaceOnLoad = false;

	@SuppressWarnings("unchecked")
	List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

	/**
	 * Ends the pull-to-refresh animation for any message it receives.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			listView.onRefreshComplete();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.town_list);
		initTopPanel(R.id.topPanel, R.string.town_list, Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		areaCode = bundle.getString("area_code");
		areaName = bundle.getString("area_name");

		init();
	}

	public void init() {
		mImageView01 = (ImageView) findViewById(R.id.town_image_btn);
		mTextView01 = (TextView) findViewById(R.id.town_text);

		list_footer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		loading = (LinearLayout) list_footer.findViewById(R.id.loading);
		listView = (PullToRefreshListView) findViewById(R.id.town_listView);
		listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// scrolled to the last item: load the next page
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					// locked is true while a GetTown task runs, so repeated idle events at the
					// bottom of the list start only one load.
					if (!locked) {
						loadRemnantListItem();
						rfsflag = 0;
					}
				}
			}
		});

		listView.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			public void onRefresh() {
				// Removing the footer and re-adding it through updateViews leaves exactly one
				// footer, whatever state the previous load left behind.
				listView.removeFooterView(list_footer);
				updateViews();
				rfsflag = 1;
				// Back to 0 so the task's increment requests page 1 again.
				pageNo = 0;
				new GetTown().execute("");
			}
		});

		listView.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Selecting the footer, for example with a keypad, loads the next page the same
				// way scrolling to the end does.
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

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		mTextView01.setText(areaName);
		mImageView01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Adds the footer only when the list has none, so repeated calls never stack footers.
	 */
	private void updateViews(){
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(list_footer);
		}
	}

	private void loadRemnantListItem() {
		// With no footer, the last page has already arrived, so reaching the end of the list
		// fetches nothing.
		if (listView.getFooterViewsCount() != 0) {
			loading.setVisibility(View.VISIBLE);
			new GetTown().execute("");
		}
	}

	@Override
	public void onStart() {
		// Loads the first page only while the list is empty, so returning to this screen keeps the
		// pages already shown.
		if (dataList == null || dataList.size() == 0) {
			new GetTown().execute("");
		}
		super.onStart();
	}

	class GetTown extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// Any earlier dialog is dismissed first so that only one is on screen.
			progressDialog = CustomProgressDialog.show(activity, "", "数据加载中,请稍候...", true);
			locked = true;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			client = new TownClient();
			try {
				// Raised before the request: after page 2 has loaded, pageNo is 2 and this call
				// asks for page 3.
				pageNo++;
				resInfo = client.getTownList(areaCode, pageNo, pageSize);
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
			try {
				if (result) {
					// "000" is the success code; any other code shows "resMsg" as a toast and
					// leaves the list unchanged.
					if (resInfo != null && "000".equals(resInfo.get("resCode"))) {
						Map<String, Object> resultData = (Map<String, Object>) resInfo.get("data");
						List<Map<String, Object>> resultList = (List<Map<String, Object>>) resultData.get("areaList");
						if (resultData != null && resultData.size() > 0) {
							// Concatenation turns a missing total into the text "null" rather than
							// a null reference.
							String totalRow = "" + resultData.get("totalRow");
							if (StringHelper.isNotBlank(totalRow)) {
								mTextView01.setText(areaName + "  共" + totalRow + "个乡符合查询条件");
							}
						}

						// A refresh clears the list so it ends up holding only page 1.
						if (rfsflag == 1)
							dataList.clear();
						if (replaceOnLoad) {
							replaceOnLoad = false;
							dataList.clear();
							dataList.addAll(resultList);
						} else {
							dataList.addAll(resultList);
						}
						// The adapter is built once around dataList; later pages change that same
						// list, so a notify is enough.
						if (adapter == null) {
							adapter = new TownListAdapter(TownListActivity.this, dataList);
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// A page of at least PAGE_SIZE rows suggests more remain, so the footer
						// stays; a shorter page removes it and ends loading on scroll.
						if (resultList != null && resultList.size() >= PAGE_SIZE) {
							updateViews();
						} else {
							listView.removeFooterView(list_footer);
						}
					} else {
						if (resInfo != null && resInfo.get("resMsg") != null) {
							if (resInfo != null && resInfo.get("resMsg") != null) {
								Toast.makeText(activity, resInfo.get("resMsg").toString(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block runs after success, an error code or an exception, so the
				// lock, the refresh animation and the dialog are reset in every case.
				locked = false;
				listView.onRefreshComplete();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		}

	}

}
