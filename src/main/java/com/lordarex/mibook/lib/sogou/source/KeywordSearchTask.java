/*
 * Search task created by SogouBookSource.fetchBookByUrl with the given keyword, which may run
 * synchronously or asynchronously. The list of books in each SGSearchResult is passed to the
 * ListCallback's onListLoaded, and errors and loading changes are forwarded to the same listener.
 */
package com.lordarex.mibook.lib.sogou.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.sogou.response.SGSearchResult;
import com.lordarex.mibook.lib.sogou.task.SGSearchTask;

class KeywordSearchTask extends SGSearchTask {

	final SogouBookSource source;
	final ListCallback listener;

	KeywordSearchTask(SogouBookSource source, ListCallback listener) {
		super();
		this.source = source;
		this.listener = listener;
	}

	@Override
	public void onResponse(SGSearchResult response) {
		onResult(response);
	}

	public void onResult(SGSearchResult result) {
		listener.onListLoaded(result.getBooks());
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
