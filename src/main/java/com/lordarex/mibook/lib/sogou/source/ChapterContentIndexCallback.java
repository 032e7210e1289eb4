/*
 * Chapter fetcher returned by SogouBookSource.loadChapter for callers that load chapters by
 * position; loadChapter hands it back unstarted, so the receiver must run it. Content and errors
 * are both tagged with the index given at construction, so one ContentCallback serving several
 * chapters can match each reply to its slot. Loading changes are ignored.
 */
package com.lordarex.mibook.lib.sogou.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ContentCallback;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.sogou.response.SGChapterContent;
import com.lordarex.mibook.lib.sogou.task.SGChapterContentTask;

class ChapterContentIndexCallback extends SGChapterContentTask {

	final SogouBookSource source;
	final ContentCallback callback;
	final int index;
	
	ChapterContentIndexCallback(SogouBookSource source,
			BookSource bookSource, Chapter chapter, BaseBookManager manager,
			final ContentCallback callback, int index) {
		super(bookSource, chapter, manager);
		this.source = source;
		this.callback = callback;
		this.index = index;
	}

	@Override
	public void onResponse(SGChapterContent response) {
		onContent(response);
	}

	public void onContent(SGChapterContent content) {
		callback.onContentReady(index, content);
	}

	@Override
	public void onError(ErrorResult error) {
		callback.onContentError(index, error);
	}

	@Override
	protected void showLoading(boolean loading) {
        // Do nothing
	}

}
