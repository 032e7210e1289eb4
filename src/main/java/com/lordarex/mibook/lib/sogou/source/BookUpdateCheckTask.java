/*
 * Runs the same update check as BookUpdateCheckCallback but with no progress listener;
 * SogouBookSource.isValid runs it synchronously and then reads wrapper.hasUpdate. When the book
 * needs a cache update, the wrapped book's date and last chapter are overwritten from the response
 * and the flag is set, while errors leave the flag as it was.
 */
package com.lordarex.mibook.lib.sogou.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.sogou.response.SGBook;
import com.lordarex.mibook.lib.sogou.task.SGBookTask;

class BookUpdateCheckTask extends SGBookTask {

	final SogouBookSource source;
	final BookWrapper wrapper;

	BookUpdateCheckTask(SogouBookSource source,
			final BookWrapper wrapper) {
		super();
		this.source = source;
		this.wrapper = wrapper;
	}

	@Override
	public void onError(ErrorResult error) {
		// Do nothing
	}

	@Override
	public void onResponse(SGBook response) {
		onBook(response);
	}

	public void onBook(SGBook book) {
		if (source.needsCacheUpdate(book)) {
			((SGBook) wrapper.book).setDate(book.getUpdateDateString());
			((SGBook) wrapper.book).setLastChapter(book.getLastChapter());
			wrapper.hasUpdate = true;
		}
	}

	@Override
	protected void showLoading(boolean loading) {
		// Do nothing
	}

}
