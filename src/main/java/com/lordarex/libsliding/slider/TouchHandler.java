/*
 * Strategy contract for how a SlidingLayout animates and turns pages. The layout calls attach and
 * then setAdapter, feeds touch events that passed its slop test, and calls onSlideLeft or
 * onSlideRight for programmatic turns, where event may be null.
 */
package com.lordarex.libsliding.slider;

import android.view.MotionEvent;

import com.lordarex.libsliding.PageAdapter;
import com.lordarex.libsliding.SlidingLayout;

/**
 * Turns the touches of a SlidingLayout into page turns. onSlideLeft goes to the previous page and
 * onSlideRight to the next.
 */
public abstract class TouchHandler {

	public abstract void attach(SlidingLayout layout);

	/** Puts the adapter's current page into the layout. */
	public abstract void setAdapter(PageAdapter adapter);

	/** Returns false when the touch was not a slide, e.g. a tap. */
	public abstract boolean onTouchEvent(MotionEvent event);

	public abstract void onReset();

	public abstract void onSlideLeft(MotionEvent event, boolean horizontal);

	public abstract void onSlideRight(MotionEvent event, boolean horizontal);
}
