/*
 * Applies an update-check result to a wrapped book without reporting progress. handleResult casts
 * the parsed result and passes it to applyUpdate. applyUpdate asks the LDBookSource whether the
 * cache is stale; if so, it copies the last update time and last chapter onto the wrapped LDBook
 * and sets hasUpdate. Errors and loading states are ignored.
 */
package com.lordarex.mibook.lib.leidian.provider;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.leidian.task.CheckUpdateRequest;
import com.lordarex.mibook.lib.leidian.response.LDBook;
import com.lordarex.mibook.lib.model.data.BookWrapper;

/**
 * 仅更新书籍对象，不通知进度
 */
class BookUpdateSimpleTask extends CheckUpdateRequest {

    final BookWrapper bookWrapper;
    final LDBookSource bookChecker;

    BookUpdateSimpleTask(LDBookSource checker, BookWrapper bookWrapper) {
        this.bookChecker = checker;
        this.bookWrapper = bookWrapper;
    }

    @Override
    public void onError(ErrorResult error) {

    }

    @Override
    protected void showLoading(boolean userCancelable) {

    }

    @Override
    public void handleResult(Object result) {
        applyUpdate((LDBook) result);
    }

    public void applyUpdate(LDBook result) {
        // Nothing changes and hasUpdate is not touched unless needsCacheUpdate accepts the result.
        if (bookChecker.needsCacheUpdate(result)) {
            // Requires bookWrapper.book to be an LDBook, or this cast throws ClassCastException.
            LDBook book = (LDBook) bookWrapper.book;
            book.setUpdated(result.getLastUpdated());
            book.setLastChapter(result.getLastChapter());
            bookWrapper.hasUpdate = true;
        }
    }


}
