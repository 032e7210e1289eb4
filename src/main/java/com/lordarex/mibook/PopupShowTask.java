/*
 * Runnable that shows its popup centered over the activity's root view.
 */
package com.lordarex.mibook;

import android.view.Gravity;
import android.widget.PopupWindow;

class PopupShowTask implements Runnable {
	final ReadingActivity activity;
	final PopupWindow popup;
	
	PopupShowTask(ReadingActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}
	
	@Override
	public void run() {
		// If showing throws, onPopupDismissed runs, the same call that PopupDismissListener makes
		// on a normal dismiss.
		try {
			popup.showAtLocation(activity.rootView, Gravity.CENTER, 0, 0);
		} catch (Exception ex) {
			activity.onPopupDismissed();
		}
	}

}
