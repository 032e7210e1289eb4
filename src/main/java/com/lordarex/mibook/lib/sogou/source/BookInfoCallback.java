/*
 * Handles the book-info request made by SogouBookSource.updateBookInfo during a refresh, and picks
 * the next step. On a response it either syncs the existing target book, when preloading and the
 * source reports no refresh is needed, or fetches the chapter list for the newly received book. On
 * error, a non-preload refresh reports the error, while a preload falls back to its cached copy if
 * one exists.
 */
package com.lordarex.mibook.lib.sogou.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.sogou.response.SGBook;
import com.lordarex.mibook.lib.sogou.task.SGBookTask;

class BookInfoCallback extends SGBookTask {

	final SogouBookSource source;
	final ChapterListCallback listener;
	final boolean preload;
	final Book target;
	
	BookInfoCallback(SogouBookSource source, boolean preload,
			final ChapterListCallback listener, Book book) {
		super();
		this.source = source;
		this.preload = preload;
		this.listener = listener;
		this.target = book;
	}

	@Override
	public void onResponse(SGBook response) {
		onBook(response);
	}

	public void onBook(SGBook book) {
		// Both conditions must hold to skip the chapter-list fetch, so a non-preload request
		// always goes on to fetchChapterList.
		if(!source.needsRefresh(book) && preload) {
			source.syncBook(target, listener, true);
		} else {
			source.fetchChapterList(book, listener, true);
		}
	}
	
	@Override
	public void onError(ErrorResult error) {
		if(!preload) {
			listener.onError(error);
		} else {
			// target is the book given to updateBookInfo, cast to BookSource to look up its cached
			// copy; when nothing is cached, the error is not passed to the listener and no sync
			// happens.
			SGBook cache = (SGBook) source.readCachedBook((BookSource) target);
			if(cache != null) {
				source.syncBook(target, listener, false);
			}
		}
	}
	
	@Override
	protected void showLoading(boolean loading) {
		listener.onLoading(loading);
	}

}
