/*
 * Ends the preload that LocalBookCallback starts for a large local book: when the chapter list
 * arrives, a MiChapterList's cursor is closed and the wrapper's isCaching flag is cleared.
 */
package com.lordarex.mibook.application;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiChapterList;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

class CacheCompleteCallback extends ChapterListCallback {

    final LocalBookCallback localBookCallback;
    final BookWrapper wrapper;

    CacheCompleteCallback(LocalBookCallback localBookCallback, BookWrapper wrapper) {
        this.localBookCallback = localBookCallback;
        this.wrapper = wrapper;
    }

    @Override
    public void onLoading(boolean isLoading) {

    }

    @Override
    public void onChapterListLoaded(ChapterList list) {
        if (list instanceof MiChapterList) {
            ((MiChapterList) list).getCursor().close();
        }
        wrapper.isCaching = false;
    }

    /**
     * Errors are ignored, so isCaching is cleared only by a successful load.
     */
    @Override
    public void onError(ErrorResult result) {

    }

}
