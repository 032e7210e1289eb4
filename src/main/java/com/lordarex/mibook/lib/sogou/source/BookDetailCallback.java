/*
 * Relays the result of the book-detail request started by SogouBookSource.fetchBookInfo to a
 * BookLoadListener. A parsed SGBook goes to onBookLoaded after a cache check on the source, errors
 * go to onError, and loading changes go to onLoading.
 */
package com.lordarex.mibook.lib.sogou.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.sogou.response.SGBook;
import com.lordarex.mibook.lib.sogou.task.SGBookTask;

class BookDetailCallback extends SGBookTask {

	final SogouBookSource source;
	final BookLoadListener listener;
	
	BookDetailCallback(SogouBookSource source,
			BookLoadListener listener) {
		super();
		this.source = source;
		this.listener = listener;
	}

	@Override
	public void onResponse(SGBook response) {
		onBook(response);
	}

	public void onBook(SGBook newBook) {
		source.isBookCached(newBook);
		listener.onBookLoaded(newBook);
	}
	
	@Override
	public void onError(ErrorResult error) {
		listener.onError(error);
	}
	
	@Override
	protected void showLoading(boolean loading) {
		listener.onLoading(loading);
	}

}
