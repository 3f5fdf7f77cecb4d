package com.bribetor.jzfp.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	/**
	 * Builds and shows the dialog. indeterminate is the indeterminate setting of ProgressDialog.show.
	 */
	public static CustomProgressDialog show(Context context, String title, String message, boolean indeterminate) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.show();
		return dialog;
	}
}
