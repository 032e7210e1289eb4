/*
 * One click listener shared by the three buttons, which dispatches on the view id.
 */
package com.lordarex.mibook.fragment;

import android.view.View;

import com.lordarex.mibook.R;

/**
 * The buttons of the book file list: select all, import, and up a folder.
 */
class FileImportClickListener implements View.OnClickListener {
	final FileImportFragment fragment;

	FileImportClickListener(FileImportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fs_select_all) {
			fragment.toggleSelectAll();
		} else if (v.getId() == R.id.fs_import) {
			fragment.importSelected();
		} else {
			// Any other id, in practice fs_up, goes to openParent, which does nothing unless a
			// subclass overrides it.
			fragment.openParent();
		}
	}
}
