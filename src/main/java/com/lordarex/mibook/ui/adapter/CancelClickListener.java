/*
 * Handles the negative button of the favorite-delete dialog and takes no action, so choosing
 * cancel leaves the favorite in place.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
	final DeleteConfirmRunnable runnable;
	
	CancelClickListener(DeleteConfirmRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
