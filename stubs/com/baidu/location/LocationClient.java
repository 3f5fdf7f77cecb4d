/* Stand-in for the Baidu location SDK (a location device service), which cannot be had here: it answers with the last known location of Android's LocationManager. */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	/** Starts locating: the newest last known fix of any provider reaches the listeners on the main thread. */
	public void start() {
		// This stub delivers a single fix per start and ignores scanSpan, the location mode and
		// coorType. The Baidu SDK instead locates again every scanSpan milliseconds and returns
		// coordinates in the type that was set.
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				BDLocation location = getLastKnownLocation();
				if (started && location != null) {
					for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	public BDLocation getLastKnownLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : manager.getAllProviders()) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (best == null || location.getTime() > best.getTime())) {
				best = location;
			}
		}
		if (best == null) {
			return null;
		}
		String address = null;
		if (option.isNeedAddress) {
			try {
				List<Address> found = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
				if (!found.isEmpty()) {
					address = found.get(0).getAddressLine(0);
				}
			} catch (Exception e) {
				address = null;
			}
			if (address == null) {
				address = String.format("%.6f,%.6f", best.getLatitude(), best.getLongitude());
			}
		}
		return new BDLocation(best.getLatitude(), best.getLongitude(), address);
	}
}
