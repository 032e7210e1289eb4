/*
 * Search task created by SogouBookSource.fetchBookByName. Its handling matches KeywordSearchTask,
 * so the two differ only in which entry point creates them. The books in each SGSearchResult go to
 * the ListCallback, and errors and loading state are forwarded to it.
 */
package com.lordarex.mibook.lib.sogou.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.sogou.response.SGSearchResult;
import com.lordarex.mibook.lib.sogou.task.SGSearchTask;

class KeywordSearchFallbackTask extends SGSearchTask {

    final SogouBookSource source;
    final ListCallback listener;

    KeywordSearchFallbackTask(SogouBookSource source, ListCallback listener) {
        super();
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void onResponse(SGSearchResult response) {
        onResult(response);
    }

    public void onResult(SGSearchResult result) {
        listener.onListLoaded(result.getBooks());
    }

    @Override
    public void onError(ErrorResult error) {
        listener.onError(error);
    }

    @Override
    protected void showLoading(boolean loading) {
        listener.onLoading(loading);
    }

}
