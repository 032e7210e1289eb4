/*
 * Fetches one book's details for ZhuishuBookSource.fetchBookInfo and reports the loaded book,
 * loading state and errors to a BookLoadListener.
 */
package com.lordarex.mibook.lib.zhuishu.update;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.zhuishu.request2.BookRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSBook;

/**
 * Sends the fetched book to a BookLoadListener; isValid uses the same check as validateBook.
 */
class BookInfoTask extends BookRequest {

	final ZhuishuBookSource source;
	final BookLoadListener callback;

	BookInfoTask(ZhuishuBookSource source, BookLoadListener serviceCallback) {
		super();
		this.source = source;
		callback = serviceCallback;
	}

	@Override
	public boolean validateBook(ZSBook book) {
		// The return value is BookRequest's own verdict; the isBookCached call on the source runs
		// after it without changing that value.
		boolean valid = super.validateBook(book);
		source.isBookCached(book);
		return valid;
	}

	@Override
	public boolean isValid(ZSBook obj) {
		return validateBook(obj);
	}

	@Override
	public void onSuccess(ZSBook book) {
		callback.onBookLoaded(book);
	}

	@Override
	protected void showLoading(boolean show) {
		callback.onLoading(show);
	}

	@Override
	public void onError(ErrorResult result) {
		callback.onError(result);
	}

}
