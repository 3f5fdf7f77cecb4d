/*
 * Base class for paged query screens. A subclass sets its layout, optionally assigns adapter, then
 * calls initList and reload. It supplies getPage for the server call and getCountText for the
 * header, and may override getRowName and getRowInfo for the default rows. GetData fetches page
 * pageNo + 1 off the main thread, appends its items to dataList and advances pageNo only on
 * success. While the list footer is attached, scrolling to it when idle loads the next page; a
 * short page removes it.
 */
package com.bribetor.jzfp.ui.query;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询结果列表的基类: 用户所在区域, 分页加载(滚动到底部加载下一页), 头部显示符合条件的总数
 */
public abstract class QueryListActivity extends BaseActivity {

	protected String areaCode;
	protected String areaName;
	protected ListView listView;
	protected TextView countView;
	protected BaseAdapter adapter;
	protected List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	/**
	 * The footer view. While it is attached, the scroll listener may request another page.
	 */
	private LinearLayout list_footer;
	private Map<String, Object> resInfo = new HashMap<String, Object>();
	/**
	 * True while a GetData task is running, so a second scroll to the bottom does not start a
	 * parallel load.
	 */
	private boolean locked = false;
	// 已加载的页数
	private int pageNo = 0;

	/** 请求第 pageNo 页, 回复 data{totalcount, items} */
	protected abstract Map<String, Object> getPage(int pageNo) throws Exception;

	/** 头部文字 */
	protected abstract String getCountText(String totalCount);

	/** 默认行的名称: 区域名 */
	protected String getRowName(Map<String, Object> row) {
		return StringHelper.convertToString(row.get("areaName"));
	}

	/** 默认行(区域)的说明: 上级区域和贫困户数 */
	protected String getRowInfo(Map<String, Object> row) {
		// For parentName "A", familyNum 12 and memberNum 40 this gives "A  贫困户12户 40人".
		return StringHelper.convertToString(row.get("parentName")) + "  贫困户" + StringHelper.convertToString(row.get("familyNum"))
				+ "户 " + StringHelper.convertToString(row.get("memberNum")) + "人";
	}

	/** 找到列表和头部; 没有设置 adapter 时用默认行(名称和说明) */
	protected void initList() {
		// The area code and name come from the cached user area, so the cache is refilled when
		// USER_ID is blank.
		if (StringHelper.isBlank(Cache.USER_ID)) {
			loadCache();
		}
		areaCode = StringHelper.convertToString(Cache.USER_AREA_CODE.get("areaCode"));
		areaName = StringHelper.convertToString(Cache.USER_AREA_CODE.get("areaName"));
		countView = (TextView) findViewById(R.id.query_count_tv);
		listView = (ListView) findViewById(R.id.query_listView);
		list_footer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		// A subclass that set adapter before this call keeps it; otherwise rows are built from
		// getRowName and getRowInfo.
		if (adapter == null) {
			adapter = new BaseAdapter() {
				public int getCount() {
					return dataList.size();
				}

				public Object getItem(int position) {
					return dataList.get(position);
				}

				public long getItemId(int position) {
					return position;
				}

				public View getView(int position, View convertView, ViewGroup parent) {
					// A fresh row is inflated on every call; convertView is not reused.
					View row = LayoutInflater.from(context).inflate(R.layout.query_list_item, null);
					((TextView) row.findViewById(R.id.row_name)).setText(getRowName(dataList.get(position)));
					((TextView) row.findViewById(R.id.row_info)).setText(getRowInfo(dataList.get(position)));
					return row;
				}
			};
		}
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 底部加载栏在时还有下一页
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
						&& listView.getFooterViewsCount() != 0 && !locked) {
					// getCount includes the footer, so the last visible position equals getCount()
					// - 1 only when the bottom of the list is in view.
					new GetData().execute("");
				}
			}
		});
	}

	/** 从第一页重新查询 */
	protected void reload() {
		// Resetting pageNo makes the next GetData ask for page 1. The footer is reattached in case
		// an earlier last page removed it.
		pageNo = 0;
		dataList.clear();
		adapter.notifyDataSetChanged();
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(list_footer);
		}
		new GetData().execute("");
	}

	class GetData extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			progressDialog = CustomProgressDialog.show(activity, "", "数据加载中,请稍候...", true);
			locked = true;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// Runs on a worker thread; the reply is kept in resInfo for onPostExecute.
				resInfo = getPage(pageNo + 1);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Boolean result) {
			try {
				if (result && "000".equals(resInfo.get("resCode"))) {
					Map<String, Object> resultData = (Map<String, Object>) resInfo.get("data");
					List<Map<String, Object>> resultList = (List<Map<String, Object>>) resultData.get("items");
					// pageNo moves only after a reply with resCode "000", so a failed page is
					// requested again on the next scroll.
					pageNo++;
					countView.setText(getCountText(StringHelper.convertToString(resultData.get("totalcount"))));
					dataList.addAll(resultList);
					adapter.notifyDataSetChanged();
					// 不满一页即最后一页
					if (resultList.size() < PAGE_SIZE) {
						// With a page size of 20 and 35 matching rows, page 1 returns 20 and keeps
						// the footer, and page 2 returns 15 and removes it. If the total is an
						// exact multiple, one more request returns an empty page and removes it
						// then.
						listView.removeFooterView(list_footer);
					}
				} else if (result && resInfo.get("resMsg") != null) {
					showToast(resInfo.get("resMsg").toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Unlocking in finally lets paging resume even if reading the reply threw.
				locked = false;
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		}
	}
}
