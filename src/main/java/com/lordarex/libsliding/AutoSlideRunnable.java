/*
 * One step of the auto-slide timer: SlidingLayout posts it and removes it, and each run turns one
 * page.
 */
package com.lordarex.libsliding;

/**
 * Turns a SlidingLayout to its next page and comes back after the interval, as long as it is
 * still the layout's auto slide.
 */
class AutoSlideRunnable implements Runnable {

	final SlidingLayout layout;
	final long intervalMillis;

	AutoSlideRunnable(SlidingLayout layout, long intervalMillis) {
		this.layout = layout;
		this.intervalMillis = intervalMillis;
	}

	@Override
	public void run() {
		layout.slideNext(null, false);
		// Stopping or restarting the auto slide clears or replaces layout.autoSlide, so an old
		// runnable stops rescheduling itself here.
		if (layout.autoSlide == this) {
			layout.postDelayed(this, intervalMillis);
		}
	}
}
