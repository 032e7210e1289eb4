/*
 * Handles the chapter list loaded for the introduction's catalog. The loading state drives the
 * introduction's indicator, and a failure shows a toast. On success the list is stored on the
 * introduction and the chapter dialog is opened.
 */
package com.lordarex.mibook;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

class BookIntroductionChapterCallback extends ChapterListCallback {
    /**
     * Used only to reach the introduction it belongs to.
     */
    final BookIntroductionCatalogClickListener loader;

    BookIntroductionChapterCallback(BookIntroductionCatalogClickListener loader) {
        this.loader = loader;
    }

    @Override
    public void onLoading(boolean started) {
        this.loader.introduction.showLoading(started);
    }

    @Override
    public void onError(ErrorResult error) {
        this.loader.introduction.showToast("获取目录失败！");
    }

    @Override
    public void onChapterListLoaded(ChapterList chapterList) {
        // The list is stored on the introduction before showChapterDialog is called.
        this.loader.introduction.chapterList = chapterList;
        this.loader.introduction.showChapterDialog(-1);
    }
}
