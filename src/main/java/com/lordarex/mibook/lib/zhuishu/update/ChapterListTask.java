/*
 * Fetches a book's chapter list and hands it to ZhuishuBookSource.refreshChapters together with
 * the book and callback. On failure, a refetch falls back to syncBook instead of reporting the
 * error.
 */
package com.lordarex.mibook.lib.zhuishu.update;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.zhuishu.request2.ChapterListRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSChapterList;

class ChapterListTask extends ChapterListRequest {

	final ZhuishuBookSource source;
	final Book book;
	final ChapterListCallback callback;
	final boolean refresh;

	ChapterListTask(ZhuishuBookSource source, Book book, ChapterListCallback chaptersCallback,
			boolean isRefetch) {
		super();
		this.source = source;
		this.book = book;
		callback = chaptersCallback;
		refresh = isRefetch;
	}

	@Override
	public void onSuccess(Object obj) {
		// The result is cast to ZSChapterList; any other type would throw ClassCastException here.
		onChaptersLoaded((ZSChapterList) obj);
	}

	public void onChaptersLoaded(ZSChapterList chapters) {
		source.refreshChapters(book, chapters, callback);
	}

	@Override
	protected void showLoading(boolean show) {
		callback.onLoading(show);
	}

	@Override
	public void onError(ErrorResult result) {
		if(refresh) {
			// The error result is not passed on in this branch; syncBook is called with false as
			// its last argument.
			source.syncBook(book, callback, false);
		} else {
			callback.onError(result);
		}
		
	}

}
