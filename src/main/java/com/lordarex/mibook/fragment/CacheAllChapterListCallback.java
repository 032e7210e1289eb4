/*
 * Handles the chapter list fetched for caching one book. It works out which chapters are not yet
 * cached, registers a BookRackFragment.CacheTaskCallback with the fragment, and hands that range
 * to the cache manager. The wrapper's isCaching flag is raised while loading and cleared when
 * nothing is left to cache or the list fails to load.
 */
package com.lordarex.mibook.fragment;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiCacheItem;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

class CacheAllChapterListCallback extends ChapterListCallback {

	final BookRackFragment fragment;
	final Book book;
	final BookWrapper wrapper;
	final int position;

	CacheAllChapterListCallback(BookRackFragment fragment, Book book,
			BookWrapper wrapper, int position) {
		this.fragment = fragment;
		this.book = book;
		this.wrapper = wrapper;
		this.position = position;
	}

	@Override
	public void onChapterListLoaded(ChapterList chapterList) {
		int startIndex = 0;
		int cacheCount = chapterList.getCount();
		MiCacheItem cacheItem = MiConfigSingleton.getInstance().bookManager.getCacheItem(book);
		if (cacheItem != null) {
			// Resumes just after the last cached chapter. Example: a cache item at chapter 9 and a
			// 20-chapter list give startIndex 10 and cacheCount 10. Without a cache item, all
			// chapters from 0 are queued.
			startIndex = cacheItem.getChapterIndex() + 1;
			cacheCount = chapterList.getCount() - startIndex;
			// Zero or less means every chapter is cached already, so the flag is cleared and no
			// task starts.
			if (cacheCount <= 0) {
				wrapper.isCaching = false;
				fragment.showToast("已全部缓存");
				return;
			}
		}

		BookRackFragment.CacheTaskCallback callback = fragment.new CacheTaskCallback(
				wrapper, position);
		fragment.addCacheListener(callback);
		wrapper.cacheIndex = startIndex;
		// cacheSize holds the end index startIndex + cacheCount, which is the same bound passed to
		// startTaskRange. It is not the number of chapters to cache.
		wrapper.cacheSize = startIndex + cacheCount;
		MiConfigSingleton.getInstance().cacheManager.startTaskRange(book,
						chapterList, startIndex, startIndex + cacheCount, callback);
	}
	
	@Override
	public void onLoading(boolean loading) {
		if (loading) {
			wrapper.isCaching = true;
		}
	}

	@Override
	public void onError(ErrorResult error) {
		fragment.showToast("获取章节列表失败");
		wrapper.isCaching = false;
	}

}
