/*
 * Writes chapter-loading events into one sliding-mode content slot, then hands a saved chapter
 * back to the adapter for pagination, which marks the slot ready.
 */
package com.lordarex.mibook.ui.adapter;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ContentListener;
import com.lordarex.mibook.lib.model.data.MiReadingContent;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;

class ContentLoadCallback implements ContentListener {

	final MiReadingContent content;

	final ReadingAdapter adapter;

	ContentLoadCallback(
			ReadingAdapter adapter,
			MiReadingContent content) {
		this.adapter = adapter;
		this.content = content;
	}

	@Override
	public void onLoading(boolean loading) {
		// Only the start of loading is recorded; a false signal leaves the state unchanged.
		if (loading) {
			content.setLoading();
		}
	}

	@Override
	public void onContentLoaded(ChapterContent chapterContent) {
		content.setTitle(chapterContent.getTitle());
		content.setChapterContent(chapterContent);
	}

	@Override
	public void onError(ErrorResult error) {
		content.setError();
		adapter.notifyDataChanged();
	}

	@Override
	public void onContentSaved(ChapterContent chapterContent) {
		// Pagination waits for this saved event, so text stored by onContentLoaded shows only
		// after loadContent runs.
		adapter.loadContent(content);
	}

}
