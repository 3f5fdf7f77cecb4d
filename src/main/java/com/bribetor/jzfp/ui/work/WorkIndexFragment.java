/*
 * Shows the signed-in user's name and area on the work tab and opens SysAboutAppActivity from the
 * about entry. The views are filled once in onCreateView, and afterSetContentView only sets the
 * title bar, with both side buttons hidden.
 */
package com.bribetor.jzfp.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.BaseFragment;
import com.bribetor.jzfp.ui.SysAboutAppActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;

/**
 * 工作
 */
public class WorkIndexFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.contentView = inflater.inflate(R.layout.fragment_work, container, false);
		// Refills the static cache when USER_ID is null or empty, so the name and area read next
		// are not taken from empty fields.
		if (Cache.USER_ID == null || Cache.USER_ID.equals("")) {
			loadCache();
		}
		((TextView) findViewById(R.id.work_user_name_tv)).setText(Cache.USER_NAME);
		((TextView) findViewById(R.id.work_area_name_tv)).setText(StringHelper.convertToString(Cache.USER_AREA_CODE.get("areaName")));
		findViewById(R.id.work_about_tv).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SysAboutAppActivity.class));
			}
		});
		return this.contentView;
	}

	@Override
	public void afterSetContentView() {
		initTopPanel(R.id.topPanel, R.string.work_title, Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_HIDDEN);
	}
}
