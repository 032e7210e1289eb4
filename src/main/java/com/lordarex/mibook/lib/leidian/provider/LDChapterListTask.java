/*
 * Hands a chapter list fetched for one book to LDBookSource.refreshChapters, together with the
 * caller's chapter callback. preload decides what a failure means: a preloading request falls back
 * to syncing the book without reporting the error, while a direct request passes the error to the
 * callback. Loading state always goes to the callback.
 */
package com.lordarex.mibook.lib.leidian.provider;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.leidian.response.LDChapterList;
import com.lordarex.mibook.lib.leidian.task.ChapterListRequest;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;

class LDChapterListTask extends ChapterListRequest {

    final LDBookSource bookSource;
    final Book book;
    final ChapterListCallback chapterCallback;
    final boolean preload;

    LDChapterListTask(LDBookSource bookSource, Book book, ChapterListCallback chapterListCallback, boolean preload) {
        this.bookSource = bookSource;
        this.book = book;
        this.chapterCallback = chapterListCallback;
        this.preload = preload;
    }

    @Override
    public void handleResult(Object chapterList) {
        onChapterListLoaded((LDChapterList) chapterList);
    }


    public void onChapterListLoaded(LDChapterList chapterList) {
        bookSource.refreshChapters(book, chapterList, chapterCallback);
    }

    /**
     * Reloads started by LDBookRefreshTask always take the preload branch.
     */
    @Override
    public void onError(ErrorResult err) {
        if (preload) {
            bookSource.syncBook(book, chapterCallback, false);
        } else {
            chapterCallback.onError(err);
        }
    }


    @Override
    protected void showLoading(boolean loading) {
        chapterCallback.onLoading(loading);
    }

}
