/*
 * Downloads a book's chapter list for SogouBookSource.fetchChapterList, querying by book name,
 * author and source id. A successful list goes to source.refreshChapters together with the
 * listener. On failure, a preload falls back to syncing the book from what is already stored,
 * while an explicit request reports the error.
 */
package com.lordarex.mibook.lib.sogou.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.sogou.response.SGChapterList;
import com.lordarex.mibook.lib.sogou.task.SGChapterListTask;

class ChapterListFetchTask extends SGChapterListTask {

	final SogouBookSource source;
	final ChapterListCallback listener;
	final Book book;
    /**
     * When set, a failed fetch never reaches listener.onError; syncBook is called instead.
     */
    final boolean preload;
	
	ChapterListFetchTask(SogouBookSource source, Book book,
			ChapterListCallback listener, boolean preload) {
		super();
		this.source = source;
		this.book = book;
		this.listener = listener;
        this.preload = preload;
	}

	@Override
	public void onResponse(SGChapterList response) {
		this.onChapterList(response);
	}

	public void onChapterList(SGChapterList result) {
		source.refreshChapters(book, result, listener);
	}
	
	@Override
	public void onError(ErrorResult error) {
		if(preload) {
			source.syncBook(book, listener, false);
		} else {
			listener.onError(error);
		}
	}
	
	@Override
	protected void showLoading(boolean loading) {
		listener.onLoading(loading);
	}

}
