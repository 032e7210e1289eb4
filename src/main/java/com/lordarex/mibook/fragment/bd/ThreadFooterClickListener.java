/*
 * Footer tap on the thread list starts both keyword searches for the current page again.
 */
package com.lordarex.mibook.fragment.bd;

import android.view.View;

class ThreadFooterClickListener implements View.OnClickListener {
	final TBThreadListFragment fragment;
	
	ThreadFooterClickListener(TBThreadListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.startLoading();
	}
}
