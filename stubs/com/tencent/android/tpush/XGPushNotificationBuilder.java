/* Stand-in for the XG push SDK (Tencent push service), which cannot be had here: it keeps what the app registers and hands on pushes given to deliver(). */
package com.tencent.android.tpush;

import android.net.Uri;

public class XGPushNotificationBuilder {

	public Integer icon;
	public Uri sound;
	public int defaults;
	public int number;
	public int flags;

	public XGPushNotificationBuilder setIcon(Integer icon) {
		this.icon = icon;
		return this;
	}

	public XGPushNotificationBuilder setSound(Uri sound) {
		this.sound = sound;
		return this;
	}

	public XGPushNotificationBuilder setDefaults(int defaults) {
		this.defaults = defaults;
		return this;
	}

	public XGPushNotificationBuilder setNumber(int number) {
		this.number = number;
		return this;
	}

	public XGPushNotificationBuilder setFlags(int flags) {
		this.flags = flags;
		return this;
	}
}
