/*
 * Checks one bookshelf entry for new chapters, as started by SogouBookSource.processBook. When the
 * fetched SGBook passes the source's needsCacheUpdate test, the wrapped book takes the new date
 * and last chapter, the wrapper is flagged with hasUpdate, and the listener receives the entry's
 * position. Errors and loading changes are ignored, so an entry that fails or has no update
 * produces no progress call.
 */
package com.lordarex.mibook.lib.sogou.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ProgressListener;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.sogou.response.SGBook;
import com.lordarex.mibook.lib.sogou.task.SGBookTask;

class BookUpdateCheckCallback extends SGBookTask {

    final SogouBookSource source;
    final BookWrapper wrapper;
    final ProgressListener progress;
    /**
     * Position of the entry in the caller's list, echoed back through onProgress so the caller can
     * tell which entry changed.
     */
    final int index;

    BookUpdateCheckCallback(SogouBookSource source,
            final BookWrapper wrapper, ProgressListener listener, int pos) {
        super();
        this.source = source;
        this.wrapper = wrapper;
        this.progress = listener;
        this.index = pos;
    }

    @Override
    public void onError(ErrorResult error) {
        // Do nothing
    }

    @Override
    public void onResponse(SGBook response) {
        onBook(response);
    }

    public void onBook(SGBook book) {
        if (source.needsCacheUpdate(book)) {
            ((SGBook) wrapper.book).setDate(book.getUpdateDateString());
            ((SGBook) wrapper.book).setLastChapter(book.getLastChapter());
            wrapper.hasUpdate = true;
            progress.onProgress(index);
        }
    }

    @Override
    protected void showLoading(boolean loading) {
        // Do nothing
    }

}
