/*
 * Runs as a DataTask: process calls buildResult, which may fan the keyword out to every source
 * manager and then judges the results list the caller passed in. results is kept as the caller's
 * own list object, so pruning removes entries from it in place. onPostExecute casts what it
 * receives to a List and hands it to the ListCallback, which also gets onError and showLoading
 * directly.
 */
package com.lordarex.mibook.application;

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
 * Queries every source manager only when extended search is on, then prunes the shared results
 * list by comparing each title with the keyword.
 */
class KeywordSearchTask extends DataTask {

    final ListCallback callback;
    final BookSearchManager.BaseSearchListener listener;
    final BookSearchManager manager;
    final String keyword;
    final List results;

    KeywordSearchTask(BookSearchManager manager,
                      String keyword,
                      BookSearchManager.BaseSearchListener listener,
                      List results,
                      ListCallback callback) {
        this.manager = manager;
        this.keyword = keyword;
        this.listener = listener;
        this.results = results;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(Object object) {
        // The cast is unchecked; anything that is not a List throws here.
        deliverBooks((List) object);
    }

    @Override
    protected Result process(Object data) {
        // process must get null or a Void; any other argument fails this cast.
        return buildResult((Void) data);
    }

    @SuppressWarnings("unchecked")
    protected Result buildResult(Void data) {

        // With extended search off, no manager is queried here, and only books already in results
        // are filtered.
        if (MiConfigSingleton.getInstance().isExtendedSearch()) {
            for (final BaseBookManager baseDataManager : manager.getSources().values()) {
                // Every manager gets the same listener, which is the one hasFailed is asked about
                // below; the keyword is passed where fetchBookByUrl takes its first argument.
                baseDataManager.fetchBookByUrl(keyword, listener, true);
            }
        }

        Result result;
        // An empty list alone is not an error. It becomes an ErrorResult only when the listener
        // also reports a failure.
        if (results.isEmpty() && listener.hasFailed()) {
            // The empty list itself is not returned in this case; code -1 marks the failure.
            result = new ErrorResult(-1, "网络通信出错，请重试");
        } else {
            // Keyword and titles go through the same normalizeKeyword, so they are compared in the
            // same form.
            final String normalizedKeyword = manager.normalizeKeyword(keyword);
            // The threshold runs 0.69, 0.79, 0.89 and 0.99, and the next step reaches 1.09 and
            // ends the loop, so there are four passes.
            float minSimilarity = 0.69f;
            // Drop titles too unlike the keyword, raising the threshold on each pass
            do {
                // Walks backwards from the end, so entries near the front are the last to be
                // dropped.
                ListIterator<Book> i = results.listIterator(results.size());
                // Pruning stops once the list is no longer than the number of managers, so at
                // least that many entries survive every pass.
                while (i.hasPrevious() && results.size() > manager.getSources().size()) {
                    Book book = i.previous();
                    String normalizedName = manager.normalizeKeyword(book.getBookName());
                    float similarity = com.common.util.StringUtils.getSimilarity(normalizedName, normalizedKeyword);
                    // Example with 3 managers and 5 results whose similarities are 0.95, 0.5, 0.8,
                    // 0.6 and 0.75 from front to back. Walking back, 0.75 stays, 0.6 is removed,
                    // 0.8 stays and 0.5 is removed, leaving 3. The size check then stops the pass,
                    // and later passes remove nothing.
                    if (similarity < minSimilarity) {
                        i.remove();
                    }
                }
                minSimilarity += 0.1f;
            } while (!(minSimilarity >= 1f));

            // Wraps the same pruned results object, not a copy.
            result = new ListResult(results);
        }
        return result;
    }

    @Override
    protected void showLoading(boolean loading) {
        callback.onLoading(loading);
    }

    public void deliverBooks(List result) {
        callback.onListLoaded(result);
    }

    @Override
    public void onError(ErrorResult result) {
        callback.onError(result);
    }

}
