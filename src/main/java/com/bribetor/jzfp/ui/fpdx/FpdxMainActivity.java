/*
 * Shows poverty-target statistics for the user's area per year, for households or villages. From
 * there the user can drill into a year's child areas or shake the phone to list nearby households.
 * Every request goes through GetDataAsy, whose first parameter picks both the call and the
 * adapter. Only the per-year list is kept in generalAdapter, and the item click and the back press
 * compare the current adapter with it to know which view is showing. The shake listener exists
 * only when the user holds the shake right, and it is registered in onResume and removed in
 * onPause.
 */
package com.bribetor.jzfp.ui.fpdx;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.FpdxGeneralListAdapter;
import com.bribetor.jzfp.adapter.FpdxGeneralVillageListAdapter;
import com.bribetor.jzfp.adapter.FpdxListAdapter;
import com.bribetor.jzfp.adapter.ShakeListAdapter;
import com.bribetor.jzfp.client.family.FamilyClient;
import com.bribetor.jzfp.client.village.VillageClient;
import com.bribetor.jzfp.jzfpApplication;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.List;
import java.util.Map;

/**
 * 扶贫对象: 户/村 各年度统计, 年度下级地区, 摇一摇查看附近贫困户
 */
public class FpdxMainActivity extends BaseActivity implements SensorEventListener {

	private TextView familyTV, villageTV;

	private ListView mListView;

	/**
	 * Null until the first per-year reply arrives; replaced on each tab load.
	 */
	private ListAdapter generalAdapter;//各年度统计

	/**
	 * The latest selected tab; a per-year reply for another tab is dropped.
	 */
	private String mType = "1";//1:户  2:村

	/**
	 * Null without the shake right; onResume and onPause check it.
	 */
	private SensorManager sensorManager;//有摇一摇权限时才有

	/**
	 * Time in milliseconds of the last accepted shake.
	 */
	private long lastShakeTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fpdx_main);
		initTopPanel(R.id.topPanel, "扶贫对象", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		// The menu button goes through onBackPressed, so it first leaves a drill-down view before
		// closing the screen.
		topPanel_.menuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		if (Cache.USER_ID == null || Cache.USER_ID.equals("")) {
			loadCache();
		}
		familyTV = (TextView) findViewById(R.id.fpdx_family_tv);
		villageTV = (TextView) findViewById(R.id.fpdx_village_tv);
		familyTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchType("1");
			}
		});
		villageTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchType("2");
			}
		});
		mListView = (ListView) findViewById(R.id.fpdx_list);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//点击年度, 显示该年度下级地区
				if (mListView.getAdapter() == generalAdapter) {
					// The year of the tapped row becomes the second parameter of the child
					// request.
					Map<String, Object> map = (Map<String, Object>) parent.getItemAtPosition(position);
					new GetDataAsy().execute("child", StringHelper.convertToString(map.get("YEAR")));
				}
			}
		});
		if (getRightInfo(Constants.RES_INDEX_FPDX_SHAKE).isHasRight()) {
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			findViewById(R.id.fpdx_shake_tv).setVisibility(View.VISIBLE);
		}
		// The first load shows the household tab.
		switchType("1");
	}

	private void switchType(String type) {
		mType = type;
		// Any type other than "1" selects the village tab.
		TextView selected = type.equals("1") ? familyTV : villageTV;
		TextView other = type.equals("1") ? villageTV : familyTV;
		selected.setBackgroundResource(R.drawable.blue_bg);
		selected.setTextColor(getResources().getColor(R.color.white));
		other.setBackground(null);
		other.setTextColor(getResources().getColor(R.color.black));
		// A request is sent on every tap, even on the tab already selected.
		new GetDataAsy().execute(type);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (sensorManager != null) {
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onPause() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		super.onPause();
	}

	/**
	 * Example: with the last shake at 10000 ms, an event at 11500 ms is ignored (1500 is not above
	 * 2000), and one at 12001 ms is accepted.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] values = event.values;
		//任一方向加速度超过15视为摇晃, 两次之间至少2秒
		if ((Math.abs(values[0]) > 15 || Math.abs(values[1]) > 15 || Math.abs(values[2]) > 15)
				&& System.currentTimeMillis() - lastShakeTime > 2000) {
			// Stamped before the location check, so a missing location still starts the 2-second
			// pause.
			lastShakeTime = System.currentTimeMillis();
			// Uses the location client's last known fix and requests no new one.
			BDLocation location = jzfpApplication.getInstance().mLocationClient.getLastKnownLocation();
			if (location == null) {
				showToast("未能获取当前位置！");
				return;
			}
			new GetDataAsy().execute("shake", String.valueOf(location.getLongitude()),
					String.valueOf(location.getLatitude()));
		}
	}

	/**
	 * Accuracy changes are ignored.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	//下级地区或附近贫困户时返回各年度统计
	@Override
	public void onBackPressed() {
		// With no per-year list loaded yet, back closes the screen.
		if (generalAdapter != null && mListView.getAdapter() != generalAdapter) {
			mListView.setAdapter(generalAdapter);
		} else {
			finish();
		}
	}

	//params[0]: 1 户, 2 村, child 年度下级地区(params[1] 年度), shake 附近贫困户(params[1] 经度, params[2] 纬度)
	private class GetDataAsy extends AsyncTask<String, Integer, String> {
		/**
		 * Kept so onPostExecute knows which request this reply belongs to.
		 */
		private String[] params;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = CustomProgressDialog.show(activity, "", "数据加载中,请稍候...", true);
		}

		@Override
		protected String doInBackground(String... params) {
			this.params = params;
			try {
				FamilyClient familyClient = new FamilyClient();
				// A missing areaCode throws here and ends as the network error toast.
				String areaCode = Cache.USER_AREA_CODE.get("areaCode").toString();
				if (params[0].equals("child")) {
					resMap = familyClient.getFpdxChild(areaCode, params[1]);
				} else if (params[0].equals("shake")) {
					resMap = familyClient.getAmbientFamilyList(Cache.USER_ID, params[1], params[2]);
				} else if (params[0].equals("2")) {
					resMap = new VillageClient().getFpdxVillageSelf(areaCode);
				} else {
					resMap = familyClient.getFpdxSelf(areaCode);
				}
				// "000" only means the call returned; "001" means it threw.
				return "000";
			} catch (Exception e) {
				e.printStackTrace();
				return "001";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result.equals("000") && resMap != null && "000".equals(resMap.get("resCode"))) {
					List<Map<String, Object>> list = (List<Map<String, Object>>) resMap.get("data");
					if (params[0].equals("child")) {
						mListView.setAdapter(new FpdxListAdapter(activity, list, params[1]));
					} else if (params[0].equals("shake")) {
						mListView.setAdapter(new ShakeListAdapter(activity, list, "help"));
					} else if (params[0].equals(mType)) {
						generalAdapter = mType.equals("1") ? new FpdxGeneralListAdapter(activity, list)
								: new FpdxGeneralVillageListAdapter(activity, list);
						mListView.setAdapter(generalAdapter);
					}
				} else if (result.equals("000") && resMap != null) {
					// The call returned but the server refused it.
					showToast("获取数据失败，失败原因：" + resMap.get("resMsg"));
				} else {
					showToast(Constants.SYS_NET_ERROY);
				}
			} finally {
				// The finally block dismisses the dialog even if rendering above throws.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		}
	}
}
