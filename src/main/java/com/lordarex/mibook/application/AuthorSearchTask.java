/*
 * Runs a search across every source of a BookSearchManager on a DataTask. It then keeps only the
 * results whose normalized title nearly matches the keyword and whose author, when both sides name
 * one, matches the given author. buildResult queries the sources, filters the shared results list
 * in place, and returns either an ErrorResult or a ListResult wrapping that same list.
 * showLoading, deliverBooks and onError forward to the ListCallback.
 */
package com.lordarex.mibook.application;

import android.text.TextUtils;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.ListResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.task.DataTask;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;

import java.util.List;
import java.util.ListIterator;

class AuthorSearchTask extends DataTask {

    final List results;
    final String keyword;
    final BookSearchManager manager;
    final ListCallback callback;
    final BookSearchManager.BaseSearchListener listener;
    final String author;

    AuthorSearchTask(BookSearchManager manager,
                     String keyword,
                     BookSearchManager.BaseSearchListener listener,
                     List results, String author, ListCallback callback) {
        this.manager = manager;
        this.keyword = keyword;
        this.listener = listener;
        this.results = results;
        this.author = author;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(Object object) {
        deliverBooks((List) object);
    }

    @Override
    protected Result process(Object data) {
        // Only null passes the cast to Void, so the task must run without input data; any other
        // object throws ClassCastException.
        return buildResult((Void) data);
    }

    @SuppressWarnings("unchecked")
    protected Result buildResult(Void data) {
        for (final BaseBookManager baseDataManager : manager.getSources().values()) {
            baseDataManager.fetchBookByUrl(keyword, listener, true);
        }

        Result result;
        // Results are read only after the loop over sources has returned. An error is reported
        // only when nothing was collected and the listener recorded a failure; if some results
        // exist, the failure is ignored.
        if (results.isEmpty() && listener.hasFailed()) {
            result = new ErrorResult(-1, "网络通信出错，请重试");
        } else {
            final String normalizedKeyword = manager.normalizeKeyword(keyword);
            // Thresholds go 0.69, 0.79, 0.89 and about 0.99, and the next step passes 1 and ends
            // the loop, so four passes run; a title scoring 0.95 survives the first three passes
            // and is removed on the fourth.
            float minSimilarity = 0.69f;
            // Drop titles too unlike the keyword or by another author, raising the threshold on each pass
            do {
                // Walking backward with the list iterator lets i.remove() delete entries without
                // skipping any.
                ListIterator<Book> i = results.listIterator(results.size());
                while (i.hasPrevious()) {
                    Book book = i.previous();
                    String normalizedName = manager.normalizeKeyword(book.getBookName());
                    float similarity = com.common.util.StringUtils.getSimilarity(normalizedName, normalizedKeyword);
                    if (similarity < minSimilarity) {
                        i.remove();
                        continue;
                    }
                    // A book is kept when either author is empty; it is removed only when two
                    // non-empty names still differ after normalizing.
                    if (!TextUtils.isEmpty(author) && !TextUtils.isEmpty(book.getAuthor())
                            && !manager.normalizeKeyword(author).equals(manager.normalizeKeyword(book.getAuthor()))) {
                        i.remove();
                    }
                }
                minSimilarity += 0.1f;
            } while (!(minSimilarity >= 1f));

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
