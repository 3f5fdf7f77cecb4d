/*
 * Fills the ZsListActivity list with the cleaning progress of the user's area. It sends an empty
 * second argument and the cached collection year to SysClient and shows the reply through
 * CollectIndexListAdapter.
 */
package com.bribetor.jzfp.ui.fpdx.dxjg;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.CollectIndexListAdapter;
import com.bribetor.jzfp.client.sys.SysClient;
import com.bribetor.jzfp.ui.fpzs.ZsListActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;

import java.util.List;
import java.util.Map;

/**
 * 清洗进度: the child areas of the user's area ranked by cleaning progress in the collection year.
 */
public class DxjgProgressListActivity extends ZsListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopPanel(R.id.topPanel, "清洗进度", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
	}

	@Override
	protected Map<String, Object> getList() throws Exception {
		return new SysClient().getDxdjProgressList(mAreaCode, "", Cache.collectYear);
	}

	@Override
	protected ListAdapter getAdapter(Object data) {
		// The reply's data must be a list; any other shape throws, and ZsListActivity catches
		// that.
		return new CollectIndexListAdapter(this, (List<Map<String, Object>>) data);
	}
}
