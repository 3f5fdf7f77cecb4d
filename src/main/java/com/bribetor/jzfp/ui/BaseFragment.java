/*
 * Base for tab pages. A subclass builds contentView in onCreateView; onViewCreated then calls the
 * afterSetContentView hook, where the top bar is usually set up. initTopPanel reuses
 * BaseActivity.TopPanel and turns its right button into a scanner launch. The scan result returns
 * through onActivityResult and is handed to FSeachDetailActivity.scanInvoke.
 */
package com.bribetor.jzfp.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bribetor.jzfp.model.RightInfo;
import com.bribetor.jzfp.ui.family.FSeachDetailActivity;
import com.bribetor.jzfp.utils.Cache;

import java.util.Map;

import scanner.CaptureActivity;

/**
 * 标签页基类: 顶部栏(扫一扫), 用户缓存, 权限
 */
public class BaseFragment extends Fragment {

	/**
	 * Request code that ties the scanner's result back to this fragment.
	 */
	private static final int REQUEST_SCAN = 1;

	protected View contentView;
	protected Typeface customFont;
	protected Dialog progressDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		customFont = Typeface.createFromAsset(activity.getAssets(), "fonts/Reducto.ttf");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns contentView as it stands, so a subclass must assign it before this runs or
		// override the method, as NewAnalysisFragment does.
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		afterSetContentView();
	}

	/**
	 * Hook that runs after the view exists, so findViewById can already find the panel views.
	 */
	public void afterSetContentView() {
	}

	/**
	 * Depends on contentView, which is null until onCreateView has assigned it.
	 */
	protected View findViewById(int id) {
		return contentView.findViewById(id);
	}

	protected void initTopPanel(int topPanelViewId, int titleResId, int rightType, int leftType) {
		BaseActivity.TopPanel topPanel = new BaseActivity.TopPanel(findViewById(topPanelViewId),
				getString(titleResId), rightType, leftType, getActivity());
		// The left button still finishes the host activity, as TopPanel set it up.
		topPanel.rightBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_SCAN);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled scans and other request codes are ignored.
		if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK) {
			FSeachDetailActivity.scanInvoke(getActivity(), data.getStringExtra(CaptureActivity.RESULT), "", "1");
		}
	}

	protected void loadCache() {
		Cache.load(getActivity());
	}

	protected RightInfo getRightInfo(String rightCode) {
		return Cache.getRightInfo(rightCode);
	}

	protected Map<String, Object> getInitParams() {
		return Cache.initParams;
	}

	protected void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
}
