/*
 * Wraps a Dialog built from custom_alert_dialog, with a title, a replaceable content area and two
 * buttons. The constructor finds these views and shows the dialog at once, so the setters fill in
 * a dialog that is already visible. Every setter returns this for chaining, and dismiss closes the
 * dialog.
 */
package com.bribetor.jzfp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bribetor.jzfp.R;

/**
 * 自定义对话框: 标题、内容视图和左右两个按钮。创建时即显示，setter 可链式调用。
 */
public class AlertDialog {

	private Dialog dialog;
	private TextView titleView;
	private FrameLayout contentLayout;
	private Button leftBtn;
	private Button rightBtn;

	public AlertDialog(Context context) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_alert_dialog);
		titleView = (TextView) dialog.findViewById(R.id.custom_alert_title_tv);
		contentLayout = (FrameLayout) dialog.findViewById(R.id.custom_alert_content_fl);
		leftBtn = (Button) dialog.findViewById(R.id.custom_alert_left_btn);
		rightBtn = (Button) dialog.findViewById(R.id.custom_alert_right_btn);
		// There is no separate show method: constructing the object is what puts the dialog on
		// screen.
		dialog.show();
	}

	public AlertDialog setCustomView(View view) {
		// Clearing the area first keeps only the latest custom view in it.
		contentLayout.removeAllViews();
		contentLayout.addView(view);
		return this;
	}

	public AlertDialog setTitle(String title) {
		titleView.setText(title);
		return this;
	}

	public AlertDialog setLeftBtnText(String text) {
		leftBtn.setText(text);
		return this;
	}

	public AlertDialog setRightBtnText(String text) {
		rightBtn.setText(text);
		return this;
	}

	public AlertDialog setLeftBtnListener(View.OnClickListener listener) {
		leftBtn.setOnClickListener(listener);
		return this;
	}

	public AlertDialog setRightBtnListener(View.OnClickListener listener) {
		rightBtn.setOnClickListener(listener);
		return this;
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
