/*
 * Row click listener that passes the position and the fragment to the adapter's handleItemClick.
 */
package com.lordarex.mibook.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped row opens its folder or toggles its check, as the adapter decides.
 */
class FileItemClickListener implements AdapterView.OnItemClickListener {
	final FileImportFragment fragment;

	FileItemClickListener(FileImportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The fragment is passed along so the adapter can call back onOpenDirectory or
		// onSelectionChanged.
		fragment.adapter.handleItemClick(position, fragment);
	}
}
