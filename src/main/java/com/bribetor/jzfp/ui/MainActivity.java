/*
 * Hosts a four-tab main screen. onCreate registers the user account for push messages, sets the
 * push notification style and records the activity in static fields and the quit list. It then
 * builds one fragment per tab and shows the first. Tab clicks go through onTabClicked, and tab
 * requests placed in Constants.indexStr are read by initView and onResume; both paths end in the
 * same hide-then-show switch. Because fragments are hidden rather than replaced, each tab keeps
 * its state, and currentTabIndex marks the visible one.
 */
package com.bribetor.jzfp.ui;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.analysis.NewAnalysisFragment;
import com.bribetor.jzfp.ui.index.NewIndexFragment;
import com.bribetor.jzfp.ui.query.QueryIndexFragment;
import com.bribetor.jzfp.ui.work.WorkIndexFragment;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.CompleteQuit;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.ToastUtil;
import com.bribetor.jzfp.view.CustomProgressDialog;
import com.tencent.android.tpush.XGBasicPushNotificationBuilder;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends FragmentActivity {

	private Button[] mTabs;
	private NewIndexFragment indexFragment;
	private QueryIndexFragment queryIndexFragment;
	private NewAnalysisFragment analysisFragment;
	private WorkIndexFragment workIndexFragment;
	private RelativeLayout[] tab_containers;

	private Fragment[] fragments;
	private int index;
	private int currentTabIndex;
	public static MainActivity activityInstance = null;

	private TextView unreadLabel;
	private TextView unreadAddressLable;

	public static MainActivity mactivity;

	private Dialog progressDialog;

	private long exitTime = 0;

	protected static final String TAG = "MainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tabs' fragments are created anew below, so none is restored from a saved state.
		super.onCreate(null);

		// A saved "isConflict" flag ends the activity at once, before any layout, push
		// registration or fragment setup.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false)) {
			finish();
			return;
		}
		setContentView(R.layout.activity_main);
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(true);

		XGPushManager.registerPush(getApplicationContext(), Cache.USER_ACCOUNT,
				new XGIOperateCallback() {
					@Override
					public void onSuccess(Object data, int flag) {
						String TOKEN = String.valueOf(data);
						Log.e("com.bribetor.jzfp", TOKEN);
					}

					@Override
					public void onFail(Object data, int errCode, String msg) {
						Log.e("com.bribetor.jzfp", msg);
					}
				});
		initNotificationBuilder(this);

		mactivity = this;
		activityInstance = this;
		CompleteQuit.getInstance().addActivity(mactivity);

		indexFragment = new NewIndexFragment();
		queryIndexFragment = new QueryIndexFragment();
		analysisFragment = new NewAnalysisFragment();
		workIndexFragment = new WorkIndexFragment();

		// The order here must match the button order in initView, since fragments and mTabs are
		// both indexed by the same tab number.
		fragments = new Fragment[] { indexFragment, queryIndexFragment,
				analysisFragment, workIndexFragment };

		// 添加显示第一个fragment
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, indexFragment)
				.show(indexFragment).commit();

		// Runs after fragments exists, because a pending tab request makes initView call
		// setSelectedTab, which reads fragments.
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 若指定了要显示的标签页，则切换过去
		if (Constants.indexStr != null) {
			// indexStr must hold a decimal integer. An out-of-range value such as 7 only marks the
			// first button selected and leaves the shown fragment unchanged.
			int index = Integer.parseInt(Constants.indexStr);
			if (index >= 0 && index < mTabs.length) {
				setSelectedTab(index);
			} else {
				mTabs[0].setSelected(true);
			}
			// Clearing the request means it is applied once, so later resumes do not switch tabs
			// again; initView leaves it set, so the first onResume repeats the same selection with
			// no effect.
			Constants.indexStr = null;
		}
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	private String mPageName = "MainActivity";

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	private void initView() {
		unreadLabel = (TextView) findViewById(R.id.unread_msg_number);
		unreadAddressLable = (TextView) findViewById(R.id.unread_address_number);

		// Positions 0 to 3 pair each button with the fragment at the same position in fragments.
		mTabs = new Button[4];
		mTabs[0] = (Button) findViewById(R.id.btn_main);
		mTabs[1] = (Button) findViewById(R.id.btn_flow_market);
		mTabs[2] = (Button) findViewById(R.id.btn_find);
		mTabs[3] = (Button) findViewById(R.id.btn_mine);

		if (Constants.indexStr != null) {
			int index = Integer.parseInt(Constants.indexStr);
			if (index >= 0 && index < mTabs.length) {
				setSelectedTab(index);
			} else {
				mTabs[0].setSelected(true);
			}
		} else {
			mTabs[0].setSelected(true);
		}
	}

	/**
	 * Each case sets index and logs a counted analytics event for its tab; an unmatched id leaves
	 * index at its previous value.
	 */
	public void onTabClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_main:
			index = 0;
			Map<String, String> map = new HashMap<String, String>();
			map.put("__ct__", String.valueOf(1));
			MobclickAgent.onEventValue(this, "index_tab_01", map, 1);
			break;
		case R.id.btn_flow_market:
			index = 1;
			Map<String, String> map01 = new HashMap<String, String>();
			map01.put("__ct__", String.valueOf(1));
			MobclickAgent.onEventValue(this, "index_tab_02", map01, 1);
			break;
		case R.id.btn_find:
			index = 2;
			Map<String, String> map02 = new HashMap<String, String>();
			map02.put("__ct__", String.valueOf(1));
			MobclickAgent.onEventValue(this, "index_tab_03", map02, 1);
			break;
		case R.id.btn_mine:
			index = 3;
			Map<String, String> map03 = new HashMap<String, String>();
			map03.put("__ct__", String.valueOf(1));
			MobclickAgent.onEventValue(this, "index_tab_04", map03, 1);
			break;
		}
		// A transaction is built only when the tab actually changes; clicking the current tab only
		// re-marks its button.
		if (currentTabIndex != index) {
			FragmentTransaction trx = getSupportFragmentManager()
					.beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			// Tab fragments other than the first are added on their first visit and only hidden or
			// shown afterwards.
			if (!fragments[index].isAdded()) {
				trx.add(R.id.fragment_container, fragments[index]);
			}
			trx.show(fragments[index]).commit();
		}
		// The old button is cleared before the new one is set, so with equal indexes the button
		// ends up selected.
		mTabs[currentTabIndex].setSelected(false);

		mTabs[index].setSelected(true);
		currentTabIndex = index;
	}

	/* 切换到指定的标签页 */
	public void setSelectedTab(int index) {
		// Same switch as onTabClicked, but without logging an analytics event.
		if (currentTabIndex != index) {
			FragmentTransaction trx = getSupportFragmentManager()
					.beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			if (!fragments[index].isAdded()) {
				trx.add(R.id.fragment_container, fragments[index]);
			}
			trx.show(fragments[index]).commit();
		}
		mTabs[currentTabIndex].setSelected(false);
		mTabs[index].setSelected(true);
		currentTabIndex = index;
	}

	/**
	 * 显示提示信息
	 * 
	 * @param string
	 */
	protected void showToast(String string) {
		ToastUtil tt = new ToastUtil(this);
		tt.setText(string);
		tt.showToast(2000);
	}

	/**
	 * 显示提示信息 带时间
	 * 
	 * @param string
	 * @param time
	 */
	protected void showToast(String string, int time) {
		ToastUtil tt = new ToastUtil(this);
		tt.setText(string);
		tt.showToast(time);
	}

	@Override
	public void onBackPressed() {
		// exitTime starts at 0, so the first press always shows the hint and stores the time. A
		// second press within 2000 ms, for example after 1500 ms, calls exit; a press after 2500
		// ms shows the hint again and restarts the window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			showToast("再次点击退出应用", 1200);
			exitTime = System.currentTimeMillis();
		} else {
			exit();
		}
		return;
	}

	/**
	 * 退出程序
	 */
	protected void exit() {
		// On SDK level 7 or lower the package is also restarted through ActivityManager before
		// finishing; the SDK string is parsed as an integer.
		if (Integer.parseInt(Build.VERSION.SDK) <= 7) {
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(getPackageName());
		}
		finish();
	}

	/**
	 * Only the most recently shown dialog is kept, so calling this twice leaves the first dialog
	 * out of reach of dissDialog.
	 */
	public void startDialog() {
		progressDialog = CustomProgressDialog.show(MainActivity.this, "",
				"正在查找,请稍候...", true);
	}

	/**
	 * Does nothing when no dialog has been started.
	 */
	public void dissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Registers the style under builder id 2: the launcher icon, the default alarm ringtone,
	 * vibration, a count of 100 and a flag that keeps the notification from being cleared.
	 */
	private void initNotificationBuilder(Context context) {
		/** 使用Android基本样式设置 */
		XGBasicPushNotificationBuilder build = new XGBasicPushNotificationBuilder();
		build.setIcon(R.drawable.ic_launcher)
				// 设置通知栏图标
				.setSound(
						RingtoneManager.getActualDefaultRingtoneUri(
								getApplicationContext(),
								RingtoneManager.TYPE_ALARM))
				// 设置通知铃声
				.setDefaults(Notification.DEFAULT_VIBRATE) // 设置震动
				.setNumber(100) // 设置通知栏消息提醒
				.setFlags(Notification.FLAG_NO_CLEAR); // 设置通知栏样式
		XGPushManager.setPushNotificationBuilder(this, 2, build); // 设置自定义通知样式
	}

}
