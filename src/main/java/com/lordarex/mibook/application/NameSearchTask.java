/*
 * Runs a by-name book search across every source of the manager and thins the gathered list by
 * author similarity. doSearch has each source fill the shared results list through the listener.
 * It turns an empty list plus a failed source into an ErrorResult, then filters results in place
 * and wraps that same list in a ListResult. The task's loading, success and error hooks all
 * forward to the ListCallback.
 */
package com.lordarex.mibook.application;

import com.common.util.StringUtils;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.ListResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.task.DataTask;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;

import java.util.List;
import java.util.ListIterator;

/**
 * Queries every source by name, then trims the combined list by how closely each author matches
 * the keyword.
 */
class NameSearchTask extends DataTask {
    final String keyword;
    /**
     * Shared with the listener: sources add to it during the search, and doSearch then removes
     * entries from it in place and returns it.
     */
    final List results;
    final BookSearchManager.BaseSearchListener listener;
    final ListCallback callback;
    final BookSearchManager manager;

    NameSearchTask(BookSearchManager manager, String keyword, BookSearchManager.BaseSearchListener listener, List results, ListCallback callback) {
        this.manager = manager;
        this.keyword = keyword;
        this.listener = listener;
        this.results = results;
        this.callback = callback;

    }

    @Override
    public void onSuccess(Object data) {
        deliverResults((List) data);
    }

    @Override
    protected Result process(Object obj) {
        // The cast lets only null through, as Void has no instances; doSearch ignores the value
        // anyway.
        return doSearch((Void) obj);
    }

    protected Result doSearch(Void param) {
        // With online search off, no source is queried, and whatever results already holds goes
        // straight to the error check and the filter; an empty list then comes back as an empty
        // ListResult.
        if (MiConfigSingleton.getInstance().isOnlineSearchEnabled()) {
            for (BaseBookManager source : manager.getSources().values()) {
                // Each source reports through the shared listener. Its results land in results,
                // and its errors set the failed flag.
                source.fetchBookByName(keyword, listener, true);
            }
        }
        // A failure is reported only if nothing was found and at least one source failed. A
        // partial failure that still returns results counts as success.
        if (results.isEmpty() && listener.hasFailed()) {
            return new ErrorResult(-1, "网络通信出错，请重试");
        }
        // Normalized once here; each author is normalized the same way below before the two are
        // compared.
        String searchTerm = manager.normalizeKeyword(keyword);
        // Example with 2 sources and results A(0.95), B(0.5), C(0.75), D(0.85): at 0.69, B is
        // dropped, leaving 3; at 0.79, C is dropped, leaving A and D, and the size check skips
        // every later pass.
        float filterThreshold = 0.69F;
        // Raise the author-similarity threshold step by step, dropping weaker matches from the end
        // while more results remain than there are sources.
        while (filterThreshold < 1.0F) {
            // Walks from the end, so later results are dropped first. Removal stops once the list
            // is no larger than the number of sources. With 4 sources, at least 4 results always
            // survive. The passes use thresholds of about 0.69, 0.79, 0.89 and 0.99.
            for (ListIterator iterator = results.listIterator(results.size()); iterator.hasPrevious() && results
                    .size() > manager.getSources().size(); ) {
                Book item = (Book) iterator.previous();
                if (StringUtils.getSimilarity(manager.normalizeKeyword(item.getAuthor()), searchTerm) < filterThreshold) {
                    iterator.remove();
                }
            }
            filterThreshold += 0.1F;
        }


        // The returned list is the same instance as results, already filtered.
        return new ListResult<>(results);
    }

    @Override
    protected void showLoading(boolean isLoading) {
        this.callback.onLoading(isLoading);
    }

    public void deliverResults(List list) {
        this.callback.onListLoaded(list);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        this.callback.onError(errorResult);
    }
}
