/*
 * Click handler that dismisses the popup window it was built with, whichever view was clicked.
 */
package com.lordarex.mibook;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {

	final ReadingActivity activity;
	final PopupWindow popup;
	
	PopupDismissClickListener(ReadingActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
