/*
 * Batch update check that collects the books with new chapters in a list instead of reporting
 * progress. On success each chapter info is paired with the next ZSBook in wrappers. When the
 * owner says that book needs a refresh, the book takes the info's last chapter and getUpdated
 * time, is flagged hasUpdate, and its wrapper is appended to results. Loading and error callbacks
 * do nothing, so a failed check leaves results unchanged.
 */
package com.lordarex.mibook.lib.zhuishu.update;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.zhuishu.request2.CheckUpdateRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSBook;
import com.lordarex.mibook.lib.zhuishu.response.ZSChapterInfo;

import java.util.List;

class BatchUpdateChecker extends CheckUpdateRequest {

    final ZhuishuBookSource owner;
    final List wrappers;
    final List results;

    BatchUpdateChecker(ZhuishuBookSource owner, List request, List wrappers, List results) {
        super(request);
        this.owner = owner;
        this.wrappers = wrappers;
        this.results = results;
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
        // For wrappers [other, ZS] and one info, wrapper 0 is skipped and the info applies to
        // wrapper 1; once either list runs out, the loop stops.
        while (i < wrappers.size() && j < response.size()) {
            BookWrapper wrapper = (BookWrapper) wrappers.get(i++);
            if (wrapper.book == null || !(wrapper.book instanceof ZSBook)) {
                continue;
            }
            ZSBook book = (ZSBook) ((BookWrapper) wrappers.get(i - 1)).book;
            ZSChapterInfo chapterInfo = response.get(j++);
            if (owner.needsRefresh(chapterInfo)) {
                book.setLastChapter(chapterInfo.getLastChapter());
                book.setUpdated(chapterInfo.getUpdated());
                wrapper.hasUpdate = true;
                results.add(wrapper);
            }
        }
    }
}
