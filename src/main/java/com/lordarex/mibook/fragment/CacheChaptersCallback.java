/*
 * Handles one book's chapter list during a shelf-wide cache pass. It picks a start chapter and
 * queues the remaining chapters with a BookRackFragment.CacheAllCallback. When nothing remains, it
 * advances cacheAllIndex and asks the fragment to cache the next book. fromRecord is passed along
 * at each step, so every book in the pass uses the same mode.
 */
package com.lordarex.mibook.fragment;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiCacheItem;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.loader.BookSource;

class CacheChaptersCallback extends ChapterListCallback {

	final BookRackFragment fragment;
	final boolean fromRecord;
	final BookWrapper wrapper;
	final int position;

	CacheChaptersCallback(BookRackFragment fragment, boolean fromRecord,
			BookWrapper wrapper, int position) {
		this.fragment = fragment;
		this.fromRecord = fromRecord;
		this.wrapper = wrapper;
		this.position = position;
	}

	@Override
	public void onChapterListLoaded(ChapterList chapterList) {
		int startIndex = 0;
		if (fromRecord) {
			MiReadingRecord readingRecord = MiConfigSingleton.getInstance()
					.bookManager.getReadingRecord((BookSource) wrapper.book);
			if (readingRecord != null) {
				// A negative reading-record index is clamped to 0.
				startIndex = readingRecord.getChapterIndex() > 0 ? readingRecord
						.getChapterIndex() : 0;
			}
		}
		MiCacheItem cacheItem = MiConfigSingleton.getInstance().bookManager
				.getCacheItem(wrapper.book);
		if (cacheItem != null) {
			// The later of the reading position and the chapter after the last cached one wins.
			// Example: record at 5 and cached through 8 gives 9, while record at 12 and cached
			// through 8 gives 12.
			startIndex = startIndex > cacheItem.getChapterIndex() + 1 ? startIndex
					: cacheItem.getChapterIndex() + 1;
		}
		int cacheCount = chapterList.getCount() - startIndex;

		// Zero or less means every chapter from startIndex on is already cached. Example: a
		// 30-chapter list with startIndex 30 skips straight to the next book.
		if (cacheCount <= 0) {
			fragment.cacheAllIndex++;
			fragment.cacheNext(fromRecord);
		} else {
			BookRackFragment.CacheAllCallback callback = fragment.new CacheAllCallback(
					wrapper, position, fromRecord);
			wrapper.cacheIndex = startIndex;
			// cacheSize holds the end index, not the number of chapters to cache.
			wrapper.cacheSize = startIndex + cacheCount;

			MiConfigSingleton.getInstance().cacheManager.startTaskRange(wrapper.book,
							chapterList, startIndex, startIndex + cacheCount, callback);
			fragment.toggleCache(wrapper, position);
		}
	}

	/**
	 * Shows a toast, then moves past this book and continues with the next one.
	 */
	@Override
	public void onError(ErrorResult error) {
		fragment.showToast("获取章节列表失败");
		fragment.cacheAllIndex++;
		fragment.cacheNext(fromRecord);
	}

	/**
	 * Loading state is ignored here; the wrapper is only updated once the range is queued.
	 */
	@Override
	public void onLoading(boolean loading) {
	}
}
