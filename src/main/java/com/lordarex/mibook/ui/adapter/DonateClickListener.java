/*
 * Click handler on the last page's donate text that forwards to the listener's onDonateClick when
 * one is set.
 */
package com.lordarex.mibook.ui.adapter;

import android.view.View;

class DonateClickListener implements View.OnClickListener {

	final ReadingAdapter adapter;
	
	DonateClickListener(ReadingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onDonateClick();
		}
	}

}
