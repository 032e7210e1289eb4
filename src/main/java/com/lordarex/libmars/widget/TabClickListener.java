/*
 * Click handler for one tab: it forwards its fixed index to the owning ScrollTabWidget, which
 * selects the tab and notifies the listener.
 */
package com.lordarex.libmars.widget;

import android.view.View;

/**
 * Selects its tab of a ScrollTabWidget when tapped.
 */
class TabClickListener implements View.OnClickListener {

	final ScrollTabWidget widget;
	final int position;

	TabClickListener(ScrollTabWidget widget, int position) {
		this.widget = widget;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		widget.selectTab(position);
	}
}
