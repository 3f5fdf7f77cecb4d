/*
 * Sets up app-wide services when the process starts and exposes the Application as a static
 * instance. onCreate registers one location listener. That listener forwards each fix to whichever
 * OnLocationFinished callback was set last.
 */
package com.bribetor.jzfp;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.bribetor.jzfp.utils.XGHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class jzfpApplication extends Application {

	private static jzfpApplication instance;

	public LocationClient mLocationClient;
	private OnLocationFinished onLocationFinished;

	public interface OnLocationFinished {
		void onFinished(BDLocation location);
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static jzfpApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Fixes are dropped while no callback is set. Setting a new callback replaces the
				// old one, and setting null stops forwarding.
				if (onLocationFinished != null) {
					onLocationFinished.onFinished(location);
				}
			}
		});
		XGHelper.showCustomNotification(this);
	}

	public void setOnLocationFinished(OnLocationFinished onLocationFinished) {
		this.onLocationFinished = onLocationFinished;
	}
}
