/*
 * Per-book update check that reports its position when done. Unlike BookUpdateCallback, a success
 * always copies the fetched last chapter and last-updated time into the local ZSBook and always
 * calls onProgress with the index; only the hasUpdate flag depends on needsRefresh. Errors make no
 * progress call, so a book that fails is never reported.
 */
package com.lordarex.mibook.lib.zhuishu.update;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ProgressListener;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.zhuishu.request2.BookRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSBook;

class IndexedBookUpdateCallback extends BookRequest {
    final ZhuishuBookSource owner;
    final BookWrapper wrapper;
    final ProgressListener listener;
    final int index;

    IndexedBookUpdateCallback(ZhuishuBookSource owner, BookWrapper wrapper, ProgressListener listener, int index) {
        this.owner = owner;
        this.wrapper = wrapper;
        this.listener = listener;
        this.index = index;
    }

    @Override
    protected void showLoading(boolean loading) {
    }

    @Override
    public void onError(ErrorResult result) {
    }

    @Override
    public void onSuccess(ZSBook param) {
        ZSBook book = (ZSBook) wrapper.book;
        book.setLastChapter(param.getLastChapter());
        book.setUpdated(param.getLastUpdated());
        if (owner.needsRefresh(param)) {
            wrapper.hasUpdate = true;
        }
        listener.onProgress(index);
    }
}
