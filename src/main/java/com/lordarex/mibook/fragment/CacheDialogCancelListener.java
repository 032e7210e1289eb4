/*
 * Negative-button handler for the cache-all dialog. Its click does nothing, so cancelling starts
 * no caching.
 */
package com.lordarex.mibook.fragment;

import android.content.DialogInterface;

class CacheDialogCancelListener implements
		DialogInterface.OnClickListener {

	final CacheAllClickListener parent;
	CacheDialogCancelListener(CacheAllClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
