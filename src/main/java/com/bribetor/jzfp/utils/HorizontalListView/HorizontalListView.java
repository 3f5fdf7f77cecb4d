/*
 * Lays out every item of a ListAdapter in one left-to-right row, and rebuilds the row whenever the
 * adapter reports a change. The data observer removes all children and requests a new layout.
 * onMeasure then recreates the children from the adapter if there are none, measures each child at
 * its natural width, and takes the tallest child as the row's height. onLayout places the children
 * side by side, shifting the row left when it is wider than the space.
 */
package com.bribetor.jzfp.utils.HorizontalListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表: 把适配器的所有项从左到右排开，数据变化时重新排列。
 * 放不下时右对齐，最后一项总是可见。点击项经 OnItemClickListener 回调其位置。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;

	/**
	 * Dropping the children is what makes the next onMeasure rebuild them from the adapter;
	 * invalidation takes the same path.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			removeAllViewsInLayout();
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// Runs even when the new adapter is null, so the old adapter's children are removed.
		dataObserver.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are built only when none exist, so repeated measure passes reuse them; each
		// click reports its captured position and item id through performItemClick.
		if (adapter != null && getChildCount() == 0) {
			for (int i = 0; i < adapter.getCount(); i++) {
				final int position = i;
				View child = adapter.getView(i, null, this);
				child.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						performItemClick(view, position, adapter.getItemId(position));
					}
				});
				addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
			}
		}
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			// An unspecified width lets each child report its full natural width, which onLayout
			// sums.
			measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
			height = Math.max(height, getChildAt(i).getMeasuredHeight());
		}
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int total = 0;
		for (int i = 0; i < getChildCount(); i++) {
			total += getChildAt(i).getMeasuredWidth();
		}
		// The min only ever shifts left. With an inner width of 300 and children totalling 450,
		// the row starts 150 left of the left padding, so the last child ends at the right edge.
		// When the children fit, the row starts at the left padding.
		int x = getPaddingLeft() + Math.min(0, right - left - getPaddingLeft() - getPaddingRight() - total);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}
}
