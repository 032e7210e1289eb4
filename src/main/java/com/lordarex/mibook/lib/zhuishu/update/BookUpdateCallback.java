/*
 * Single-book update check. On success, if the owner reports the fetched book needs a refresh, the
 * wrapper's local book takes the new last chapter and last-updated time and hasUpdate is set.
 * Loading and errors are ignored. The wrapper's book must be a ZSBook, or the cast fails.
 */
package com.lordarex.mibook.lib.zhuishu.update;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.zhuishu.request2.BookRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSBook;

class BookUpdateCallback extends BookRequest {

    final ZhuishuBookSource owner;
    final BookWrapper wrapper;

    BookUpdateCallback(ZhuishuBookSource owner, BookWrapper wrapper) {
        this.owner = owner;
        this.wrapper = wrapper;
    }

    @Override
    protected void showLoading(boolean loading) {
    }

    @Override
    public void onError(ErrorResult result) {
    }

    @Override
    public void onSuccess(ZSBook book) {
        if (owner.needsRefresh(book)) {
            ZSBook localBook = (ZSBook) wrapper.book;
            localBook.setLastChapter(book.getLastChapter());
            localBook.setUpdated(book.getLastUpdated());
            wrapper.hasUpdate = true;
        }
    }
}
