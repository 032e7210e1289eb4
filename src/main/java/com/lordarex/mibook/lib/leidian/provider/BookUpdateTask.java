/*
 * Applies an update-check result to a wrapped book and reports its list position to a
 * ProgressListener. handleResult casts the parsed LDBook and calls applyUpdate. applyUpdate asks
 * the LDBookSource whether the cached copy is stale, and only then copies the last update time and
 * last chapter, sets hasUpdate and calls onProgress. Errors and loading states are ignored, so a
 * failed check produces no callback.
 */
package com.lordarex.mibook.lib.leidian.provider;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.leidian.task.CheckUpdateRequest;
import com.lordarex.mibook.lib.leidian.response.LDBook;
import com.lordarex.mibook.lib.model.callback.ProgressListener;
import com.lordarex.mibook.lib.model.data.BookWrapper;

class BookUpdateTask extends CheckUpdateRequest {

    final BookWrapper bookWrapper;
    final ProgressListener callback;
    final LDBookSource bookChecker;
    /**
     * Position of this book among those being checked; it is passed unchanged to onProgress.
     */
    final int index;

    BookUpdateTask(LDBookSource checker,
                   BookWrapper bookWrapper,
                   ProgressListener callback, int index) {
        this.bookChecker = checker;
        this.bookWrapper = bookWrapper;
        this.callback = callback;
        this.index = index;
    }

    /**
     * Empty, so the listener is never told about a book whose check failed.
     */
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

    // Copies the latest chapter info onto the wrapped book and reports its position
    public void applyUpdate(LDBook result) {
        if (bookChecker.needsCacheUpdate(result)) {
            LDBook book = (LDBook) bookWrapper.book;
            book.setUpdated(result.getLastUpdated());
            book.setLastChapter(result.getLastChapter());
            bookWrapper.hasUpdate = true;
            // Only reached when needsCacheUpdate accepts the result, so the listener hears only
            // about books that changed.
            callback.onProgress(index);
        }
    }


}
