package com.lordarex.mibook;

import android.view.View;

/**
 * Handler for the guide's start button. It shows a progress message, then calls openHomepage.
 */
class GuideStartClickListener implements View.OnClickListener {
	
	final GuideActivity activity;
	
	GuideStartClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showMessage("正在进入应用...");
		activity.openHomepage();
	}
}
