/*
 * Fills the ZsListActivity list with the rank list for the user's area, binding each row's RANK,
 * CNAME and SCORE to the three fields of fpcx_rank_list_item.
 */
package com.bribetor.jzfp.ui.fpzs;

import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.client.sys.SysClient;
import com.bribetor.jzfp.utils.Constants;

import java.util.List;
import java.util.Map;

/**
 * 精准指数排行: the areas under the user's area (a province) ranked by their index score.
 */
public class FpzsRankListActivity extends ZsListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopPanel(R.id.topPanel, "精准指数排行", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
	}

	@Override
	protected Map<String, Object> getList() throws Exception {
		return new SysClient().getFpzsRankList(mAreaCode);
	}

	@Override
	protected ListAdapter getAdapter(Object data) {
		// SimpleAdapter shows a missing key as empty text.
		return new SimpleAdapter(this, (List<Map<String, Object>>) data, R.layout.fpcx_rank_list_item,
				new String[] {"RANK", "CNAME", "SCORE"}, new int[] {R.id.rank, R.id.area_name, R.id.score});
	}
}
