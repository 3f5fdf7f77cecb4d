/*
 * Fills the ZsListActivity list with the result-quality ranking for the user's area, fetched by
 * FamilyClient.getDxjgRank and shown with CollectIndexListAdapter.
 */
package com.bribetor.jzfp.ui.fpzs;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.CollectIndexListAdapter;
import com.bribetor.jzfp.client.family.FamilyClient;
import com.bribetor.jzfp.utils.Constants;

import java.util.List;
import java.util.Map;

/**
 * 结果质量排行: the child areas of the user's area ranked by result quality.
 */
public class JgzlzsIndexListActivity extends ZsListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopPanel(R.id.topPanel, "结果质量排行", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
	}

	@Override
	protected Map<String, Object> getList() throws Exception {
		return new FamilyClient().getDxjgRank(mAreaCode);
	}

	@Override
	protected ListAdapter getAdapter(Object data) {
		return new CollectIndexListAdapter(this, (List<Map<String, Object>>) data);
	}
}
