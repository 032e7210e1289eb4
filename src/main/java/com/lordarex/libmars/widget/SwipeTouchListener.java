/*
 * Adapts a view's touch events to a GestureDetector whose SwipeGestureListener calls onSwipe back
 * on this object. Subclasses supply onSwipe, and the instance is set on a view as its touch
 * listener.
 */
package com.lordarex.libmars.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls onSwipe when a touch ends in a fast, mostly horizontal fling from left to right.
 */
public abstract class SwipeTouchListener implements View.OnTouchListener {

	private final GestureDetector gestureDetector;

	public SwipeTouchListener(Context context) {
		gestureDetector = new GestureDetector(context, new SwipeGestureListener(this, context));
	}

	public abstract void onSwipe();

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns the detector's result, so the view treats a touch as consumed only when the
		// detector handled it.
		return gestureDetector.onTouchEvent(event);
	}
}
