/*
 * Forwards one task's TaskCallback events to the BookTaskManager notify method of the same name,
 * tagged with the book given at construction.
 */
package com.lordarex.mibook.application;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.TaskCallback;
import com.lordarex.mibook.lib.model.data.abs.Book;

class BookTaskCallback implements TaskCallback {

    final Book book;
    final BookTaskManager manager;

    BookTaskCallback(BookTaskManager manager, Book book) {
        this.manager = manager;
        this.book = book;
    }

    @Override
    public void onStart() {
        manager.notifyStarted(book);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        // Expects at least three values: values[0] and values[1] pass as previous and total, and
        // any nonzero third value means fromCache, so (5, 20, 1) reports 5 of 20 from cache.
        manager.notifyProgress(book, values[0], values[1], values[2] != 0);
    }

    @Override
    public void onFinish() {
        manager.notifyCompleted(book);
    }

    @Override
    public void onCancel() {
        manager.notifyCancelled(book);
    }

    @Override
    public void onError(ErrorResult result) {
        manager.notifyError(book, result);
    }

    @Override
    public void onProgress(int fromPage) {
        manager.notifyPage(book, fromPage);
    }

}
