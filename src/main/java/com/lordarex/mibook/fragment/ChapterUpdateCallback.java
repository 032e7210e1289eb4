/*
 * Progress listener for a book's update check. On each progress report, it recomputes the
 * wrapper's new-chapter flag and then passes the progress value to fragment.refreshItem.
 */
package com.lordarex.mibook.fragment;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.callback.ProgressListener;
import com.lordarex.mibook.lib.model.data.BookWrapper;

class ChapterUpdateCallback implements ProgressListener {

	final BookRackFragment fragment;
	final BookWrapper wrapper;

	ChapterUpdateCallback(BookRackFragment fragment, BookWrapper wrapper) {
		this.fragment = fragment;
		this.wrapper = wrapper;
	}

	@Override
	public void onProgress(int progress) {
		// hasChapterUpdate becomes true only when the book has an update, chapter updates are
		// enabled for it and new chapters exist. Without an update, the previous value is kept.
		if (wrapper.hasUpdate) {
			wrapper.hasChapterUpdate = MiConfigSingleton.getInstance().bookManager
					.isChapterUpdateEnabled(wrapper.book)
					&& MiConfigSingleton.getInstance().bookManager
							.hasNewChapters(wrapper.book);
		}
		fragment.refreshItem(progress);
	}

}
