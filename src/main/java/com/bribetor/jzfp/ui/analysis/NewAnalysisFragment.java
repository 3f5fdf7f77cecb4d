/*
 * Analysis tab. It inflates the tile layout, makes sure the user cache is loaded, and binds each
 * tile to a right code and a target screen. A tap checks the right in Cache and either opens the
 * screen or shows the right's message. The top bar is set in afterSetContentView with both buttons
 * hidden.
 */
package com.bribetor.jzfp.ui.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.model.RightInfo;
import com.bribetor.jzfp.ui.BaseFragment;
import com.bribetor.jzfp.ui.analysis.fpcs.FpcsFamilyBenefitListActivity;
import com.bribetor.jzfp.ui.analysis.fpcs.FpcsFamilyNotInComeListActivity;
import com.bribetor.jzfp.ui.analysis.fpcx.AnalysisUserListActivity;
import com.bribetor.jzfp.ui.analysis.fpcx.FpcxIncomeRankListActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;

/**
 * 分析
 */
public class NewAnalysisFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Assigned here because BaseFragment.findViewById, used by initTile, reads contentView.
		this.contentView = inflater.inflate(R.layout.fragment_analysis, container, false);
		// An empty user id means the cache is not loaded; it is reloaded before any right is
		// looked up.
		if (Cache.USER_ID == null || Cache.USER_ID.equals("")) {
			loadCache();
		}
		// The income and not-income tiles open the same activity and differ only in the boolean
		// "income" extra.
		initTile(R.id.analysis_income_tv, Constants.ANALYSIS_FPCS_HCS_INCOME, FpcsFamilyNotInComeListActivity.class, true);
		initTile(R.id.analysis_benefit_tv, Constants.ANALYSIS_FPCS_RJSY, FpcsFamilyBenefitListActivity.class, false);
		initTile(R.id.analysis_not_income_tv, Constants.ANALYSIS_FPCS_HCS_NOT_INCOME, FpcsFamilyNotInComeListActivity.class, false);
		initTile(R.id.analysis_user_tv, Constants.ANALYSIS_FPCX_H_TPZB, AnalysisUserListActivity.class, false);
		initTile(R.id.analysis_income_rank_tv, Constants.ANALYSIS_FPCX_KZPSR, FpcxIncomeRankListActivity.class, false);
		return this.contentView;
	}

	@Override
	public void afterSetContentView() {
		initTopPanel(R.id.topPanel, R.string.analysis_title, Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_HIDDEN);
	}

	/** A tile opens its screen when the user has its right; income opens the measure list with its income figures. */
	private void initTile(int viewId, final String rightCode, final Class<?> cls, final boolean income) {
		findViewById(viewId).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The right is looked up when the tile is tapped, so it reflects Cache at that
				// moment.
				RightInfo rightInfo = getRightInfo(rightCode);
				if (rightInfo.isHasRight()) {
					Intent intent = new Intent(getActivity(), cls);
					intent.putExtra("income", income);
					startActivity(intent);
				} else {
					showToast(rightInfo.getMsg());
				}
			}
		});
	}
}
