/*
 * Handles a book loaded from a chosen source. On success it stores the picked index on the
 * activity, then opens the book. It also mirrors the loading state and shows a toast on error.
 */
package com.lordarex.mibook;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.data.abs.Book;

class SourceBookCallback implements BookLoadListener {
	final SourceChooseListener parent;
	final int index;
	SourceBookCallback(SourceChooseListener parent, int index) {
		this.parent = parent;
		this.index = index;
	}

	@Override
	public void onBookLoaded(Book book) {
		// sourceIndex is set only on success, so a failed load leaves the earlier source marked as
		// current.
		parent.activity.sourceIndex = index;
		parent.activity.openSourceBook(book);
	}

	@Override
	public void onLoading(boolean isLoading) {
		parent.activity.showLoading(isLoading);
	}

	@Override
	public void onError(ErrorResult errorResult) {
		parent.activity.showToast("获取书籍信息失败");
	}

}
