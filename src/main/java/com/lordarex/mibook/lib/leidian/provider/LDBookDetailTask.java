/*
 * Turns a book-info result into a single-element list for a ListCallback, so detail lookups report
 * in the same shape as searches. LDBookSource.fetchBook starts it on HTML the caller already
 * holds. Errors and the loading state go straight to the same callback.
 */
package com.lordarex.mibook.lib.leidian.provider;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.leidian.response.LDBook;
import com.lordarex.mibook.lib.leidian.task.BookInfoRequest;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.callback.ListCallback;

import java.util.ArrayList;
import java.util.List;

class LDBookDetailTask extends BookInfoRequest {

    final LDBookSource bookSource;
    final ListCallback callback;

    LDBookDetailTask(LDBookSource bookSource, MiBook miBook, ListCallback callback) {
        super(miBook);
        this.bookSource = bookSource;
        this.callback = callback;
    }

    @Override
    public void handleResult(Object book) {
        onSuccess((LDBook) book);
    }


    @Override
    public void onSuccess(LDBook book) {
        List<LDBook> books = new ArrayList<>();
        books.add(book);
        callback.onListLoaded(books);
    }

    @Override
    public void onError(ErrorResult err) {
        callback.onError(err);
    }


    @Override
    protected void showLoading(boolean loading) {
        callback.onLoading(loading);
    }

}
