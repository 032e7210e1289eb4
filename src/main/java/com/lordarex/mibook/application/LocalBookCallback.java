/*
 * Converts a loaded local book to a MiBook and saves it. It reports the book to an optional
 * SearchCallback, either as a new wrapper or as an update of the stored one. When caching is
 * enabled, it starts chapter-list preloading for large files.
 */
package com.lordarex.mibook.application;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.local.base.data.LocalBook;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.abs.Book;

class LocalBookCallback implements BookLoadListener {

    final BookSearchManager.SearchCallback listener;
    final BookSearchManager manager;
    final boolean cacheEnabled;

    LocalBookCallback(BookSearchManager manager, BookSearchManager.SearchCallback callback, boolean cacheEnabled) {
        this.listener = callback;
        this.manager = manager;
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public void onBookLoaded(Book book) {
        // Any book that is not a LocalBook throws ClassCastException here.
        final LocalBook localBook = (LocalBook) book;
        MiBook miBook = BookSourceProvider.toMiBook(localBook);
        manager.saveMiBook(miBook);

        final BookWrapper wrapper = manager.wrapBook(miBook, book);
        if (wrapper != null) {
            if (listener != null) {
                listener.onBookFound(wrapper);
            }
            // 文件超过2M开启预缓存
            if (localBook.getFileSize() > 2 * 1024 * 1024 && cacheEnabled) {
                // The flag is set before loading starts, so it is already true when
                // CacheCompleteCallback clears it.
                wrapper.isCaching = true;
                manager.loadChapterList(book, new CacheCompleteCallback(this, wrapper));
            }
        } else {
            // When wrapBook returns null, the listener gets the wrapper stored under the MiBook's
            // id instead.
            if (listener != null) {
                listener.onBookUpdated(manager.getBookWrapper(miBook.getBookId()));
            }
        }
    }

    @Override
    public void onLoading(boolean isLoading) {

    }

    @Override
    public void onError(ErrorResult result) {
        if (listener != null) {
            listener.onSearchError(result);
        }
    }

}
