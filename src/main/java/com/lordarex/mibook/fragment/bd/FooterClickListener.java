/*
 * Footer tap asks the book list for its next page; taps during a load are ignored.
 */
package com.lordarex.mibook.fragment.bd;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
	final BaseBookListFragment fragment;

	FooterClickListener(BaseBookListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.startLoading();
	}
}
