/*
 * Holds its MarsBaseActivity and, on a tap, calls its package-private reload(), which shows the
 * loading view and calls loadBookInfo again.
 */
package com.lordarex.libmars.activity;

import android.view.View;

/**
 * Loads the screen again when its error view is tapped.
 */
class RetryClickListener implements View.OnClickListener {

	final MarsBaseActivity activity;

	RetryClickListener(MarsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reload();
	}
}
