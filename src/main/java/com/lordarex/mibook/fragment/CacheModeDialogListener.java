/*
 * Starts a shelf-wide cache pass from the mode chosen in the cache-all dialog. It switches the
 * button to its stop state and sets cachingAll before the first book is handled.
 */
package com.lordarex.mibook.fragment;

import android.content.DialogInterface;

import com.lordarex.mibook.R;

class CacheModeDialogListener implements
		DialogInterface.OnClickListener {
	
	final CacheAllClickListener parent;
	CacheModeDialogListener(CacheAllClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.fragment.cacheAllIcon.setImageResource(R.drawable.menu_icon_stop);
		parent.fragment.cacheAllText.setText(R.string.stopcacheall);
		parent.fragment.cachingAll = true;
		parent.fragment.showToast("一键缓存已开始...");
		// Item 0 caches from the reading position (fromRecord true), and item 1 resumes only from
		// the cache record. Any other index sets the stop state without starting a pass.
		if (which == 0) {
			parent.fragment.cacheNext(true);
		} else if (which == 1) {
			parent.fragment.cacheNext(false);
		}
	}

}
