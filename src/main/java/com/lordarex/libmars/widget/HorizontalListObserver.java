/*
 * Registered on the adapter by HorizontalListView.setAdapter. Both notifications call
 * onDataChanged, which scrolls back to the start and rebuilds every child on the next layout.
 */
package com.lordarex.libmars.widget;

import android.database.DataSetObserver;

/**
 * Lays a HorizontalListView out again when its adapter's data changes.
 */
class HorizontalListObserver extends DataSetObserver {

	final HorizontalListView view;

	HorizontalListObserver(HorizontalListView view) {
		this.view = view;
	}

	@Override
	public void onChanged() {
		view.onDataChanged();
	}

	@Override
	public void onInvalidated() {
		view.onDataChanged();
	}
}
