/*
 * Passes GestureDetector callbacks on to its HorizontalListView. A down stops any fling, a scroll
 * moves the content by the drag distance, a fling starts the view's scroller, and a single tap
 * becomes an item click at the tap's x.
 */
package com.lordarex.libmars.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Scrolls, flings and taps a HorizontalListView.
 */
class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView view;

	HorizontalListGestureListener(HorizontalListView view) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Stops a running fling where it is, so touching the list catches it.
		view.scroller.forceFinished(true);
		// Returning true on down is what lets the GestureDetector go on to report scroll, fling
		// and tap.
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Once dragging starts, parents can no longer intercept the rest of this gesture.
		view.getParent().requestDisallowInterceptTouchEvent(true);
		// distanceX is the last move reversed, so dragging left gives a positive value and scrolls
		// towards later items. scrollTo clamps the result.
		view.scrollBy((int) distanceX, 0);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		view.fling((int) velocityX);
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		view.clickAt(e.getX());
		return true;
	}
}
