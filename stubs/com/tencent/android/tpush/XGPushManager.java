/* Stand-in for the XG push SDK (Tencent push service), which cannot be had here: it keeps what the app registers and hands on pushes given to deliver(). */
package com.tencent.android.tpush;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class XGPushManager {

	private static XGPushNotifactionCallback notifactionCallback;
	private static final Map<Integer, XGPushNotificationBuilder> builders = new HashMap<Integer, XGPushNotificationBuilder>();

	/** Registers the account; the token is made from the account, as the push server would give one per device and account. */
	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		if (account == null || account.length() == 0) {
			callback.onFail(account, -1, "account is empty");
			return;
		}
		callback.onSuccess(context.getPackageName() + ":" + Integer.toHexString(account.hashCode()), 0);
	}

	public static void setPushNotificationBuilder(Context context, int builderId, XGPushNotificationBuilder builder) {
		builders.put(builderId, builder);
	}

	public static XGPushNotificationBuilder getPushNotificationBuilder(int builderId) {
		return builders.get(builderId);
	}

	public static void setDefaultNotificationBuilder(Context context, XGPushNotificationBuilder builder) {
		builders.put(0, builder);
	}

	public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
		notifactionCallback = callback;
	}

	/** The push server's part: a push arrives with a title and content. Returns false when nobody takes it. */
	public static boolean deliver(String title, String content) {
		if (notifactionCallback == null) {
			return false;
		}
		notifactionCallback.handleNotify(new XGNotifaction(title, content));
		return true;
	}
}
