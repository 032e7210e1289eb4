/*
 * Implements BookTaskManager.TaskListener with every callback empty, so a cache task can be given
 * a listener that does nothing at any stage: start, progress, page, completion, cancel, failure or
 * error. Nothing is stored or forwarded, and the class keeps no state.
 */
package com.lordarex.mibook;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.application.BookTaskManager;
import com.lordarex.mibook.lib.model.data.abs.Book;

/**
 * The listener of the caches the reader starts. Their progress shows in the notification the cache
 * task starts, so the reader needs none of these calls.
 */
class ReadingCacheListener implements BookTaskManager.TaskListener {

	@Override
	public void onRunning(Book book) {
	}

	@Override
	public void onComplete(Book book) {
	}

	@Override
	public void onCancelled(Book book) {
	}

	@Override
	public void onFail(Book book) {
	}

	@Override
	public void onPage(Book book, int fromPage) {
	}

	@Override
	public void onProgress(Book book, int previous, int total, boolean fromCache) {
	}

	@Override
	public void onStarted(Book book) {
	}

	@Override
	public void onError(Book book, ErrorResult result) {
	}
}
