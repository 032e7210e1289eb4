/*
 * Runs a fuzzy search and passes its outcome to a ListCallback: the book list to onListLoaded,
 * loading state to onLoading and failures to onError. ZhuishuBookSource.fetchBookByName creates it
 * with the book name as query.
 */
package com.lordarex.mibook.lib.zhuishu.update;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.zhuishu.request2.FuzzySearchRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSBook;

import java.util.List;

class AlternateSearchTask extends FuzzySearchRequest {

	final ZhuishuBookSource source;
	final ListCallback callback;

	AlternateSearchTask(ZhuishuBookSource source,
			ListCallback serviceCallback) {
		super();
		this.source = source;
		callback = serviceCallback;
	}

	@Override
	public void onSuccess(List<ZSBook> books) {
		onBooksLoaded(books);
	}

	/**
	 * Public so the list step can be called directly, bypassing onSuccess.
	 */
	public void onBooksLoaded(List<ZSBook> books) {
		callback.onListLoaded(books);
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
