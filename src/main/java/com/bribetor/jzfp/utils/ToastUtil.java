/*
 * Shows one reusable long toast and cancels it after a caller-given number of milliseconds.
 */
package com.bribetor.jzfp.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * 可指定显示时长(毫秒)的提示
 */
public class ToastUtil {

	private Toast toast;

	public ToastUtil(Context context) {
		toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
	}

	public void setText(String text) {
		toast.setText(text);
	}

	public void showToast(long duration) {
		toast.show();
		// new Handler() binds to the calling thread's looper, so showToast must run on a thread
		// that has one, such as the main thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				toast.cancel();
			}
		}, duration);
	}
}
