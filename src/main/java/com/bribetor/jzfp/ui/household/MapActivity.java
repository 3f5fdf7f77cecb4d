/* Stand-in for the map renderer (a map SDK that cannot be had here): instead of drawing a map it shows the
 * position handed to it and the current one from the location stand-in, and saves the current one. */
package com.bribetor.jzfp.ui.household;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.client.sys.SysClient;
import com.bribetor.jzfp.jzfpApplication;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 贫困户地理位置: 显示已有位置, 定位当前位置, 保存为该户位置后返回 address/latitude/longitude
 */
public class MapActivity extends BaseActivity {
	/**
	 * The household whose position is saved, taken from the "mFamilyId" extra.
	 */
	private String mFamilyId;
	private LocationClient mLocationClient;
	/**
	 * The latest fix from the location callback. It stays null until the first one arrives, and
	 * saving is refused until then.
	 */
	private BDLocation location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.household_map);
		initTopPanel(R.id.topPanel, "地理位置", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		// The position shown as already stored comes from the mLocation, longitude and latitude
		// extras, with 0 shown for a missing coordinate.
		mFamilyId = getIntent().getStringExtra("mFamilyId");
		((TextView) findViewById(R.id.map_given_tv)).setText("已有位置：" + StringHelper.convertToString(getIntent().getStringExtra("mLocation"))
				+ "\n经度：" + getIntent().getDoubleExtra("longitude", 0) + "  纬度：" + getIntent().getDoubleExtra("latitude", 0));
		// The location client belongs to the application; the callback registered next is how this
		// screen receives its fix.
		mLocationClient = ((jzfpApplication) getApplication()).mLocationClient;
		((jzfpApplication) getApplication()).setOnLocationFinished(new jzfpApplication.OnLocationFinished() {
			@Override
			public void onFinished(BDLocation bdLocation) {
				// One fix is enough: the client is stopped as soon as a result arrives, and its
				// address and coordinates are shown.
				location = bdLocation;
				mLocationClient.stop();
				((TextView) findViewById(R.id.map_current_tv)).setText("当前位置：" + location.getAddrStr() + "\n经度："
						+ location.getLongitude() + "  纬度：" + location.getLatitude());
			}
		});
		LocationClientOption option = new LocationClientOption();
		// Address lookup is switched on so that getAddrStr has a value to show and to save.
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		findViewById(R.id.map_save_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping save before the first fix only shows a wait message.
				if (location == null) {
					showToast("正在定位,请稍候...");
				} else {
					savePosition();
				}
			}
		});
	}

	/**
	 * Shows a progress dialog and sends familyId, longitude, latitude and address from the current
	 * fix on a background thread. The outcome goes to saveHandler as what 0 when the call returned
	 * and what 1 when it threw.
	 */
	private void savePosition() {
		progressDialog = CustomProgressDialog.show(this, "", "正在保存,请稍候...", true);
		new Thread() {
			public void run() {
				Message msg = saveHandler.obtainMessage();
				try {
					Map<String, String> map = new HashMap<String, String>();
					map.put("familyId", mFamilyId);
					map.put("longitude", String.valueOf(location.getLongitude()));
					map.put("latitude", String.valueOf(location.getLatitude()));
					map.put("address", location.getAddrStr());
					// saveHandler reads resMap later on the main thread, and it is only meaningful
					// when what is 0.
					resMap = new SysClient().submitlocationSave(map);
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1;
				}
				saveHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * The handler is created while the activity is constructed on the main thread, so its messages
	 * run there and can touch views and finish the activity.
	 */
	Handler saveHandler = new Handler() {
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			// Success needs both a completed call and resCode "000". The saved address and
			// coordinates then go back to the caller as the RESULT_OK data.
			if (msg.what == 0 && "000".equals(resMap.get("resCode"))) {
				Intent intent = new Intent();
				intent.putExtra("address", location.getAddrStr());
				intent.putExtra("latitude", location.getLatitude());
				intent.putExtra("longitude", location.getLongitude());
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// A completed call with another resCode shows the server's resMsg; an exception
				// shows a generic failure.
				showToast(msg.what == 0 ? StringHelper.convertToString(resMap.get("resMsg")) : "保存失败");
			}
		}
	};
}
