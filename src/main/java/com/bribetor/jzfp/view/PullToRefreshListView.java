/*
 * A ListView that adds a header row and watches for a downward pull that starts while the list is
 * at its top. dispatchTouchEvent records the start point and updates the header hint while the
 * finger moves. When the finger is lifted past the threshold, the view switches to refreshing and
 * calls the listener. While refreshing, further pulls leave the header alone until
 * onRefreshComplete hides it. Every event is still passed on to ListView, so normal scrolling
 * keeps working.
 */
package com.bribetor.jzfp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.jzfp.utils.DensityUtil;

/**
 * 下拉刷新列表。在列表顶部向下拉过一定距离后松开，调用 OnRefreshListener.onRefresh()，
 * 刷新结束由调用方调用 onRefreshComplete()。触摸在 dispatchTouchEvent 中跟踪，不占用 OnScrollListener。
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener refreshListener;
	private TextView headerText;
	/**
	 * -1 means no pull is being tracked; any value of 0 or more is the Y where the pull began.
	 */
	private float startY = -1;
	private boolean pulled = false;
	/**
	 * Set when a refresh starts and cleared only by onRefreshComplete.
	 */
	private boolean refreshing = false;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The header wraps the text so that a hidden text takes no room in the list.
		LinearLayout header = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		int padding = DensityUtil.dip2px(context, 12);
		headerText.setPadding(0, padding, 0, padding);
		headerText.setVisibility(View.GONE);
		header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addHeaderView(header, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		headerText.setVisibility(View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = isAtTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// Tracking can begin mid-gesture, when an upward scroll brings the list to its top
			// during a move.
			if (startY < 0 && isAtTop()) {
				startY = ev.getY();
			}
			if (startY >= 0 && !refreshing) {
				// The threshold is 60dp: at density 2, a pull of more than 120 pixels arms a
				// refresh, and pulling back below that disarms it.
				pulled = ev.getY() - startY > DensityUtil.dip2px(getContext(), 60);
				headerText.setText(pulled ? "松开刷新" : "下拉刷新");
				headerText.setVisibility(ev.getY() > startY ? View.VISIBLE : View.GONE);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel never starts a refresh. pulled and startY are reset on both up and cancel.
			if (pulled && !refreshing && ev.getAction() == MotionEvent.ACTION_UP) {
				refreshing = true;
				headerText.setText("正在刷新...");
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (!refreshing) {
				headerText.setVisibility(View.GONE);
			}
			pulled = false;
			startY = -1;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isAtTop() {
		// The list counts as at its top when position 0 (the header) is first and its top is not
		// above the top padding; an empty list also counts.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}
}
