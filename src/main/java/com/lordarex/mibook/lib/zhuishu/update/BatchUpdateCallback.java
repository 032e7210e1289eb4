/*
 * Batch update check that, on success, pairs the returned chapter infos with the wrapped books and
 * marks the ones that have new chapters. Loading state and errors are ignored. For each book the
 * owner says needs a refresh, it copies the last chapter and last-updated time into the local
 * ZSBook, sets hasUpdate, and reports that wrapper's position to the listener.
 */
package com.lordarex.mibook.lib.zhuishu.update;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ProgressListener;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.zhuishu.request2.CheckUpdateRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSBook;
import com.lordarex.mibook.lib.zhuishu.response.ZSChapterInfo;

import java.util.List;

class BatchUpdateCallback extends CheckUpdateRequest {

    final ZhuishuBookSource owner;
    final List wrappers;
    final ProgressListener listener;

    BatchUpdateCallback(ZhuishuBookSource owner, List request, List wrappers, ProgressListener listener) {
        super(request);
        this.owner = owner;
        this.wrappers = wrappers;
        this.listener = listener;
    }

    @Override
    protected void showLoading(boolean loading) {
    }

    @Override
    public void onError(ErrorResult result) {
    }

    @Override
    public void onSuccess(Object param) {
        applyChapterInfos((List) param);
    }

    public void applyChapterInfos(List<ZSChapterInfo> response) {
        // Chapter infos only exist for Zhuishu books, so the response index advances separately
        int i = 0, j = 0;
        // The pairing assumes the infos come back in the order the ZSBooks appear in wrappers. For
        // wrappers [ZS, other, ZS] with two infos: info 0 goes to wrapper 0, wrapper 1 is skipped,
        // info 1 goes to wrapper 2, and onProgress(2) is reported.
        while (i < wrappers.size() && j < response.size()) {
            BookWrapper wrapper = (BookWrapper) wrappers.get(i++);
            if (wrapper.book == null || !(wrapper.book instanceof ZSBook)) {
                continue;
            }
            ZSBook book = (ZSBook) ((BookWrapper) wrappers.get(i - 1)).book;
            ZSChapterInfo chapterInfo = response.get(j++);
            if (owner.needsRefresh(chapterInfo)) {
                book.setLastChapter(chapterInfo.getLastChapter());
                book.setUpdated(chapterInfo.getLastUpdated());
                wrapper.hasUpdate = true;
                listener.onProgress(i - 1);
            }
        }
    }
}
