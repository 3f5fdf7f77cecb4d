/*
 * Shared base for the app's screens. onCreate sets the activity and context aliases and loads the
 * custom font; subclasses then call setContentView and initTopPanel to wire the top bar. TopPanel
 * looks up its three views inside whatever panel view it is given, so fragments can reuse it. The
 * cache helpers go through the static Cache, so every screen reads the same user, rights and init
 * parameters.
 */
package com.bribetor.jzfp.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.model.RightInfo;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * 界面基类: 顶部栏, 用户缓存, 权限
 */
public class BaseActivity extends Activity {

	/**
	 * Rows per page that subclasses send in paged requests.
	 */
	protected static final int PAGE_SIZE = 20;

	/**
	 * Aliases of this, for anonymous listeners and tasks, where this would mean the inner object.
	 */
	protected Activity activity;
	protected Context context;
	/**
	 * progressDialog and resMap are single slots: a subclass's background load fills them and its
	 * result handler reads them.
	 */
	protected Dialog progressDialog;
	protected Map<String, Object> resMap;
	protected Typeface customFont;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected TopPanel topPanel_;

	/**
	 * 顶部栏: 左(返回)按钮, 标题, 右按钮
	 */
	public static class TopPanel {
		public Button menuBtn;
		public TextView titleView;
		public Button rightBtn;

		/** 按类型设置左右按钮; 返回按钮关闭界面 */
		public TopPanel(View panel, String title, int rightType, int leftType, final Activity owner) {
			menuBtn = (Button) panel.findViewById(R.id.top_left_btn);
			titleView = (TextView) panel.findViewById(R.id.top_title);
			rightBtn = (Button) panel.findViewById(R.id.top_right_btn);
			titleView.setText(title);
			// Only the back type shows the left button; INVISIBLE still keeps its space in the
			// layout.
			menuBtn.setVisibility(leftType == Constants.LEFT_TYPE_BACK ? View.VISIBLE : View.INVISIBLE);
			menuBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					owner.finish();
				}
			});
			rightBtn.setVisibility(rightType == Constants.RIGHT_TYPE_HIDDEN ? View.INVISIBLE : View.VISIBLE);
			// rightType also indexes top_right_texts, so it must be a valid index in that array
			// even when the button is hidden.
			rightBtn.setText(panel.getResources().getStringArray(R.array.top_right_texts)[rightType]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;
		customFont = Typeface.createFromAsset(getAssets(), "fonts/Reducto.ttf");
	}

	/**
	 * Call after setContentView, because the panel is looked up in the current layout. The result
	 * is kept in topPanel_ so subclasses can rebind the right button.
	 */
	protected void initTopPanel(int topPanelViewId, String title, int rightType, int leftType) {
		topPanel_ = new TopPanel(findViewById(topPanelViewId), title, rightType, leftType, this);
	}

	protected void initTopPanel(int topPanelViewId, int titleResId, int rightType, int leftType) {
		initTopPanel(topPanelViewId, getString(titleResId), rightType, leftType);
	}

	protected void loadCache() {
		Cache.load(this);
	}

	protected RightInfo getRightInfo(String rightCode) {
		return Cache.getRightInfo(rightCode);
	}

	protected Map<String, Object> getInitParams() {
		return Cache.initParams;
	}

	/**
	 * Any failure returns "" instead of throwing.
	 */
	protected String getClientVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	protected void showToast(String msg) {
		android.widget.Toast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reads the display metrics of the activity passed in, which need not be this one.
	 */
	protected int getEqumentWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	protected int getEqumentHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}
