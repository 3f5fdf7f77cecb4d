/* Stand-in for the Baidu location SDK (a location device service), which cannot be had here: it answers with the last known location of Android's LocationManager. */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
