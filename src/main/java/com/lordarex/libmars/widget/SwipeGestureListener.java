/*
 * Recognises a left-to-right fling as a swipe for the SwipeTouchListener that owns it. Both
 * thresholds are fixed at construction, from the screen width and the system's scaled minimum
 * fling velocity, and are then checked in onFling.
 */
package com.lordarex.libmars.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A rightward fling counts as a swipe when it covers more than a sixth of the screen width, is at
 * least twice as wide as it is tall, and is faster than the system's minimum fling velocity.
 */
class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

	final SwipeTouchListener listener;
	private final int minDistance;
	private final int minVelocity;

	SwipeGestureListener(SwipeTouchListener listener, Context context) {
		this.listener = listener;
		// Measured in pixels from the screen width at construction. For example, a 1080 px wide
		// screen needs a move of more than 180 px.
		minDistance = context.getResources().getDisplayMetrics().widthPixels / 6;
		minVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	@Override
	public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
		// Without the down event no distance can be measured, so the fling is not consumed.
		if (down == null) {
			return false;
		}
		float dx = up.getX() - down.getX();
		float dy = Math.abs(up.getY() - down.getY());
		// dx is signed, so only rightward flings qualify. For example, dx 200 with dy 80 passes
		// the ratio test because 200 > 160.
		if (dx > minDistance && dx > dy * 2 && velocityX > minVelocity) {
			listener.onSwipe();
			return true;
		}
		return false;
	}
}
