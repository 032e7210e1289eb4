/*
 * Fetches one chapter's text for SogouBookSource.loadChapterList and reports to a ContentListener.
 * The book source, chapter and manager go to the SGChapterContentTask parent. A parsed response is
 * passed on through the listener's onContentSaved, while content delivered through the parent's
 * onContentLoaded hook goes to the listener's onContentLoaded. Errors and loading state are
 * forwarded unchanged.
 */
package com.lordarex.mibook.lib.sogou.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ContentListener;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.sogou.response.SGChapterContent;
import com.lordarex.mibook.lib.sogou.task.SGChapterContentTask;

class ChapterContentCallback extends SGChapterContentTask {

	final SogouBookSource source;
	final ContentListener listener;
	
	ChapterContentCallback(SogouBookSource source,
			BookSource bookSource, Chapter chapter, BaseBookManager manager,
			final ContentListener listener) {
		// In loadChapterList, the manager passed here is the SogouBookSource itself, which also
		// holds the content cache methods.
		super(bookSource, chapter,manager);
		this.source = source;
		this.listener = listener;
	}

	@Override
	public void onContentLoaded(ChapterContent chapterContent) {
		listener.onContentLoaded(chapterContent);
	}

	@Override
	public void onResponse(SGChapterContent response) {
		onContent(response);
	}

	public void onContent(SGChapterContent content) {
		listener.onContentSaved(content);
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
