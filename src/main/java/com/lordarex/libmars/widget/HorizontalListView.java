/*
 * An AdapterView that builds one child per adapter item in onLayout and places them left to right,
 * with the scroll offset clamped between 0 and maxScrollX. Touches go to a GestureDetector whose
 * HorizontalListGestureListener calls scrollBy, fling and clickAt. Flings run on the Scroller and
 * advance in computeScroll. Adapter changes, relayed by HorizontalListObserver, set dataChanged so
 * the next layout rebuilds all children. Item views are not recycled: getView always gets a null
 * convertView.
 */
package com.lordarex.libmars.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list laid out in one row that scrolls and flings sideways. Every item's view is built and
 * placed side by side; a tap on an item is reported as an item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private final DataSetObserver dataObserver = new HorizontalListObserver(this);
	private final GestureDetector gestureDetector;
	/**
	 * Package-visible so the gesture listener can stop a fling on touch down.
	 */
	final Scroller scroller;
	/**
	 * Set by onDataChanged and cleared by onLayout once the children are rebuilt. A layout pass
	 * with neither this nor a size change keeps the current children.
	 */
	private boolean dataChanged;
	/**
	 * The rightmost scroll offset: the children's total width plus padding, minus the view's
	 * width, and at least 0. Set in onLayout.
	 */
	private int maxScrollX;

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorizontalListGestureListener(this));
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering the old adapter stops its changes from laying out this view again.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		onDataChanged();
	}

	void onDataChanged() {
		dataChanged = true;
		// A data change resets the scroll position to the first item.
		scrollTo(0, 0);
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		// There is no selection: this returns null and setSelection does nothing.
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Without a fixed height the row is as tall as its first item.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
			// Built only for measuring; this view is never added.
			View first = adapter.getView(0, null, this);
			first.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			// The width comes from super.onMeasure. Only the height is replaced, with padding
			// added.
			setMeasuredDimension(getMeasuredWidth(), first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// changed is true when this view's bounds moved, which also needs the children rebuilt.
		if (!dataChanged && !changed) {
			return;
		}
		dataChanged = false;
		// Every child is dropped and rebuilt from the adapter. addViewInLayout adds them without
		// requesting another layout.
		removeAllViewsInLayout();
		int x = getPaddingLeft();
		// Children are limited to the inner height, and each is placed at the top padding.
		int height = bottom - top - getPaddingTop() - getPaddingBottom();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				// A view without its own params gets wrap width and full height.
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
			// A positive width in the params is used exactly. WRAP_CONTENT, MATCH_PARENT (negative
			// constants) or 0 let the child choose its own width.
			child.measure(params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// For example, three items 200 px wide with 10 px padding on each side in a 400 px view: x
		// ends at 610, so maxScrollX = 610 + 10 - 400 = 220.
		maxScrollX = Math.max(0, x + getPaddingRight() - (right - left));
		// scrollBy(0, 0) calls scrollTo with the current offset, clamping it to the new
		// maxScrollX.
		scrollBy(0, 0);
	}

	@Override
	public void scrollTo(int x, int y) {
		// Every scroll path, including scrollBy and the Scroller, ends here, so the offset stays
		// within 0..maxScrollX and vertical scrolling is dropped.
		super.scrollTo(Math.max(0, Math.min(x, maxScrollX)), 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches the detector uses count as handled. Otherwise AdapterView's default handling
		// gets the event.
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		// computeScroll is called while drawing. postInvalidate asks for another frame until the
		// fling ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	void fling(int velocityX) {
		// Velocity is negated because a leftward fling, with negative velocity, must increase the
		// scroll offset. The fling is bounded by 0 and maxScrollX.
		scroller.fling(getScrollX(), 0, -velocityX, 0, 0, maxScrollX, 0, 0);
		invalidate();
	}

	/** Reports a click on the item under x, a position on screen. */
	void clickAt(float x) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// x is in view coordinates. Adding the scroll offset turns it into content
			// coordinates, which are compared with the child's bounds.
			if (x + getScrollX() >= child.getLeft() && x + getScrollX() < child.getRight()) {
				// The child index equals the adapter position because onLayout adds one child per
				// item, in order.
				performItemClick(child, i, adapter.getItemId(i));
				return;
			}
		}
	}
}
