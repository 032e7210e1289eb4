/*
 * Keeps the activity until it runs, so the usage hint can be deferred through anything that
 * accepts a Runnable.
 */
package com.lordarex.mibook;

/**
 * Shows the reader's usage hint whenever this runnable executes.
 */
class UsageHintRunnable implements Runnable {

	final ReadingActivity activity;
	UsageHintRunnable(ReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showUsageHint();
	}	
}
