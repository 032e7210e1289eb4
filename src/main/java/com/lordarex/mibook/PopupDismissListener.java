/*
 * Forwards a popup window's dismiss event to the reading activity's onPopupDismissed.
 */
package com.lordarex.mibook;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
			
	final ReadingActivity activity;
			
	PopupDismissListener(ReadingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDismiss() {
		activity.onPopupDismissed();
	}
}
