/*
 * Click handler that toggles the reading menu through the activity's toggleMenu, whatever view was
 * clicked.
 */
package com.lordarex.mibook;

import android.view.View;

class ReadingClickListener implements View.OnClickListener {
	
	final ReadingActivity activity;
	ReadingClickListener(ReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.toggleMenu();
	}

}
