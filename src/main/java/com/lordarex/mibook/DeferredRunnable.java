package com.lordarex.mibook;

/**
 * Runs the activity's deferred task whenever this runnable executes.
 */
class DeferredRunnable implements Runnable {

	final ReadingActivity activity;
	DeferredRunnable(ReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runDeferredTask();
	}	
}
