/*
 * Chapter content request that forwards its outcome to a ContentCallback tagged with the chapter's
 * index, so a caller loading several chapters can tell the results apart. Stored hits and network
 * results both reach onSuccess, because ChapterContentRequest routes cached content there too.
 * Errors go to onContentError with the same index, and loading state is not shown.
 */
package com.lordarex.mibook.lib.zhuishu.update;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ContentCallback;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.zhuishu.request2.ChapterContentRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSChapterContent;

class ChapterContentCallback extends ChapterContentRequest {

    final ZhuishuBookSource owner;
    final ContentCallback listener;
    final int index;

    ChapterContentCallback(ZhuishuBookSource owner, BookSource source, Chapter chapter,
                           BaseBookManager manager, ContentCallback listener, int index) {
        super(source, chapter, manager);
        this.owner = owner;
        this.listener = listener;
        this.index = index;
    }

    @Override
    protected void showLoading(boolean loading) {
    }

    @Override
    public void onError(ErrorResult result) {
        listener.onContentError(index, result);
    }

    @Override
    public void onSuccess(ZSChapterContent result) {
        listener.onContentReady(index, result);
    }
}
