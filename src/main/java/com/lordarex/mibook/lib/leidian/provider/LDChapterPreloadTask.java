/*
 * Fetches one chapter's content in the background for LDBookSource.loadChapter. It reports to a
 * ContentCallback tagged with the index given at construction, so a caller preloading several
 * chapters can tell the results apart. It reacts only once the base reports the content as loaded.
 * The onChapterContent hook and the loading indicator are left empty, so preloads show no
 * progress.
 */
package com.lordarex.mibook.lib.leidian.provider;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.leidian.response.LDChapterContent;
import com.lordarex.mibook.lib.leidian.task.SOChapterContentRequest;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.callback.ContentCallback;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;
import com.lordarex.mibook.lib.model.loader.BookSource;

class LDChapterPreloadTask extends SOChapterContentRequest  {

    final LDBookSource bookSource;
    final ContentCallback callback;
    final int index;

    LDChapterPreloadTask(LDBookSource bookSource, BookSource book, Chapter chapter,
                                BaseBookManager bookManager, ContentCallback callback, int index) {
        super(book, chapter, bookManager);
        this.bookSource = bookSource;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onChapterContent(LDChapterContent content) {

    }

    @Override
    public void onContentLoaded(LDChapterContent content) {
        callback.onContentReady(index, content);
    }


    @Override
    public void onError(ErrorResult err) {
        callback.onContentError(index, err);
    }

    @Override
    protected void showLoading(boolean loading) {

    }

}
