/*
 * Handles the outcome of an update check started by LDBookSource.checkBookUpdate and chooses
 * between reloading the chapter list and syncing the book already held. On error, a preload syncs
 * that book quietly instead of reporting. Loading state always goes to the chapter callback.
 */
package com.lordarex.mibook.lib.leidian.provider;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.leidian.response.LDBook;
import com.lordarex.mibook.lib.leidian.task.CheckUpdateRequest;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;

class LDBookRefreshTask extends CheckUpdateRequest {

    final LDBookSource bookSource;
    final boolean preload;
    final ChapterListCallback chapterCallback;
    final Book book;

    LDBookRefreshTask(LDBookSource bookSource, boolean preload, ChapterListCallback chapterListCallback, Book book) {
        this.bookSource = bookSource;
        this.preload = preload;
        this.chapterCallback = chapterListCallback;
        this.book = book;
    }

    @Override
    public void handleResult(Object book) {
        onBookRefreshed((LDBook) book);
    }

    /**
     * A reload happens when the fetched book needs a refresh, or for any non-preload call. It
     * always passes preload true, so a failed reload falls back to syncing. Otherwise the book
     * given at construction, not the fetched one, is synced.
     */
    public void onBookRefreshed(LDBook book) {
        if (bookSource.needsRefresh(book) || preload == false) {
            bookSource.loadChapters(book, chapterCallback, true);
        } else {
            bookSource.syncBook(this.book, chapterCallback, true);
        }
    }


    @Override
    public void onError(ErrorResult err) {
        if (!preload) {
            chapterCallback.onError(err);
        } else {
            bookSource.syncBook(book, chapterCallback, false);
        }
    }


    @Override
    protected void showLoading(boolean loading) {
        chapterCallback.onLoading(loading);
    }


}
