/*
 * A base for screens that make one request for the user's area and show its data in a list.
 * onCreate restores the cache if no user id is held, stores the area code in mAreaCode and starts
 * AsyGetList. In the background the subclass's getList fills resMap; on the main thread getAdapter
 * turns the reply's data into the list's adapter. Subclasses supply only those two methods and set
 * their title after super.onCreate.
 */
package com.bribetor.jzfp.ui.fpzs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.Map;

/**
 * A 精准指数 list of the user's area: one request for the area, its reply's data shown in a list.
 */
public abstract class ZsListActivity extends BaseActivity {
	/**
	 * Set before the task starts, so getList can use it.
	 */
	protected String mAreaCode;
	private ImageView nodataIV;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zs_index_list);
		if(Cache.USER_ID == null || Cache.USER_ID.equals("")){
			// The area code and name read next come from the cache.
			loadCache();
		}
		mAreaCode = StringHelper.convertToString(Cache.USER_AREA_CODE.get("areaCode"));
		((TextView)findViewById(R.id.areaName)).setText(StringHelper.convertToString(Cache.USER_AREA_CODE.get("areaName")));
		nodataIV = (ImageView)findViewById(R.id.nodata_iv);
		mListView = (ListView)findViewById(R.id.mlistView);
		new AsyGetList().execute();
	}

	/** The request for the user's area. */
	protected abstract Map<String, Object> getList() throws Exception;

	/** The adapter over the reply's data. */
	protected abstract ListAdapter getAdapter(Object data);

	private class AsyGetList extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			progressDialog = CustomProgressDialog.show(ZsListActivity.this, "", "数据加载中,请稍候...", true);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				resMap = getList();
			} catch (Exception e) {
				e.printStackTrace();
				// "001" means getList threw; onPostExecute then shows no toast and only dismisses
				// the dialog.
				return "001";
			}
			return "000";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if(result.equals("000") && "000".equals(resMap.get("resCode"))){
					// getAdapter runs on the main thread; a failure there or a wrong cast is
					// caught below.
					ListAdapter adapter = getAdapter(resMap.get("data"));
					mListView.setAdapter(adapter);
					// An empty list swaps the list for the no-data image.
					mListView.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
					nodataIV.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
				}else if(result.equals("000")){
					// The call returned but the server refused it.
					showToast("获取数据失败，失败原因：" + resMap.get("resMsg"));
				}
			} catch (Exception e) {
				// The list keeps its previous adapter and visibility.
				e.printStackTrace();
			} finally {
				if(progressDialog != null)
					progressDialog.dismiss();
			}
		}
	}
}
