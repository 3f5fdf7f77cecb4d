/*
 * Gives the server address, reading the server_url preference and falling back to the packaged
 * R.string.server_url, plus a fixed debug-log sign of "0".
 */
package com.bribetor.jzfp.utils;

import android.content.Context;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.jzfpApplication;

/**
 * 配置: 服务器地址取设置 server_url, 未设置时取随应用发布的 R.string.server_url
 */
public class Configuration {

	public static final String SERVER_URL = "server_url";

	public static String getServerUrl() {
		// The preference is read on every call, so a new value stored under SERVER_URL is used by
		// the next call without restarting.
		Context context = jzfpApplication.getInstance();
		return context.getSharedPreferences(Cache.PREFS, Context.MODE_PRIVATE)
				.getString(SERVER_URL, context.getString(R.string.server_url));
	}

	public static String getDebugLogSign() {
		return "0";
	}
}
