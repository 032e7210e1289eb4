/*
 * Fetches one book's details and decides how the owner source continues loading its chapter list,
 * reporting loading state to the callback. Without forceRefresh, a success always goes on to
 * fetchChapterList and an error is passed to the callback. With forceRefresh, a success that needs
 * a refresh fetches the chapter list. An error or an unchanged book instead falls back to syncBook
 * with the book originally given, passing false or true respectively.
 */
package com.lordarex.mibook.lib.zhuishu.update;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.zhuishu.request2.BookRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSBook;

class BookDetailCallback extends BookRequest {

    final ZhuishuBookSource owner;
    final Book book;
    final boolean forceRefresh;
    final ChapterListCallback loadCallback;

    BookDetailCallback(ZhuishuBookSource owner, boolean forceRefresh, ChapterListCallback loadCallback, Book book) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
        this.loadCallback = loadCallback;
        this.book = book;
    }

    @Override
    protected void showLoading(boolean loading) {
        loadCallback.onLoading(loading);
    }

    @Override
    public void onError(ErrorResult result) {
        if (!forceRefresh) {
            loadCallback.onError(result);
            return;
        }
        owner.syncBook(book, loadCallback, false);
    }

    @Override
    public void onSuccess(ZSBook book) {
        if (owner.needsRefresh(book) || !forceRefresh) {
            owner.fetchChapterList(book, loadCallback, true);
            return;
        }
        owner.syncBook(this.book, loadCallback, true);
    }
}
