/*
 * SearchCallback for one imported file that reports back through the owning FileImportFragment's
 * toast and adapter.
 */
package com.lordarex.mibook.fragment;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.application.BookSearchManager;
import com.lordarex.mibook.lib.model.data.BookWrapper;

/**
 * Result of importing one file: a book put on the shelf is announced and its row redrawn as
 * "已导入"; a book already there only redraws; a file that can't be read shows the error.
 */
class ImportBookCallback implements BookSearchManager.SearchCallback {
	final FileImportFragment fragment;

	ImportBookCallback(FileImportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBookFound(BookWrapper bookWrapper) {
		fragment.showToast("《" + bookWrapper.mibook.getBookName() + "》已加入书架");
		// The redraw lets the row show the book's new shelf state.
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onBookUpdated(BookWrapper bookWrapper) {
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onSearchError(ErrorResult errorResult) {
		// The error's own message is shown exactly as given.
		fragment.showToast(errorResult.getMessage());
	}
}
