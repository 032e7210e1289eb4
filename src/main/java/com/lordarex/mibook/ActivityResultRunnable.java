/*
 * Carries one activity result's request code and data so it can be handed later, as a Runnable, to
 * ReadingActivity.handleActivityResult.
 */
package com.lordarex.mibook;

import android.content.Intent;

class ActivityResultRunnable implements Runnable {

	final ReadingActivity activity;
	final int requestCode;
	final Intent data;
	
	ActivityResultRunnable(ReadingActivity activity, int requestCode, Intent data) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.data = data;
	}
	
	@Override
	public void run() {
		activity.handleActivityResult(requestCode, data);
	}

}
