/*
 * Looks for other copies of a given MiBook across sources on a DataTask, then trims the shared
 * results list by title similarity to that book's name. Which sources are asked depends on the
 * keyword and on the extended-search setting. A leidian or uwjtp URL makes that source fetch the
 * book itself with the author, while extended search adds name searches on leidian, uwjtp, sogou
 * and zhuishu. Trimming stops once the list is no longer than the number of sources, and the list
 * is then returned in a ListResult, unless nothing was found and the listener failed.
 */
package com.lordarex.mibook.application;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.ListResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.task.DataTask;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;

import java.util.List;
import java.util.ListIterator;

class SourceSearchTask extends DataTask {

    final MiBook book;
    final String author;
    final List results;
    final String keyword;
    final BookSearchManager manager;
    final ListCallback callback;
    final BookSearchManager.BaseSearchListener listener;

    SourceSearchTask(BookSearchManager manager, String keyword, MiBook book, String author, BookSearchManager.BaseSearchListener listener,
                     List results, ListCallback callback) {
        this.manager = manager;
        this.keyword = keyword;
        this.book = book;
        this.author = author;
        this.listener = listener;
        this.results = results;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(Object object) {
        deliverBooks((List) object);
    }

    @Override
    protected Result process(Object data) {
        // Only null passes the Void cast, so the task must run without input data.
        return buildResult((Void) data);
    }

    @SuppressWarnings("unchecked")
    protected Result buildResult(Void data) {

        final boolean extended = MiConfigSingleton.getInstance().isExtendedSearch();

        // With extended search off and a keyword that is neither kind of URL, no source is
        // queried, and only entries already in results are judged.
        if (MiConfigSingleton.getInstance().sourceManager.isLeidianUrl(keyword)) {
            final BaseBookManager leiDianManager = manager.getSource("leidian");
            leiDianManager.fetchBook(book, author,  listener, true);
        } else if (extended) {
            final BaseBookManager leiDianManager = manager.getSource("leidian");
            leiDianManager.fetchBookByUrl(book.getBookName(), listener, true);
        }
        if (MiConfigSingleton.getInstance().sourceManager.isUwjtpUrl(keyword)) {
            final BaseBookManager uwjtpManager = manager.getSource("uwjtp");
            uwjtpManager.fetchBook(book, author, listener, true);
        } else if (extended) {
            final BaseBookManager uwjtpManager = manager.getSource("uwjtp");
            uwjtpManager.fetchBookByUrl(book.getBookName(), listener, true);
        }

        if (extended) {
            final BaseBookManager sogouManager = manager.getSource("sogou");
            final BaseBookManager zhuishuManager = manager.getSource("zhuishu");
            sogouManager.fetchBookByUrl(book.getBookName(), listener, true);
            zhuishuManager.fetchBookByUrl(book.getBookName(), listener, true);
        }

        Result result;
        if (results.isEmpty() && listener.hasFailed()) {
            result = new ErrorResult(-1, "网络通信出错，请重试");
        } else {
            final String normalizedKeyword = manager.normalizeKeyword(book.getBookName());
            float minSimilarity = 0.69f;
            // Drop titles too unlike the book's name, raising the threshold on each pass
            do {
                ListIterator<Book> i = results.listIterator(results.size());
                // Filtering halts, even mid-pass, once the list size is at most the source count.
                // With 4 sources and 7 results, entries below 0.69 are removed from the end
                // backward until 4 remain or the pass ends. A list of 4 or fewer is left
                // untouched.
                while (i.hasPrevious() && results.size() > manager.getSources().size()) {
                    // This local book shadows the field and is the list entry from here on, which
                    // is why normalizedKeyword is taken before the loop.
                    Book book = i.previous();
                    String normalizedName = manager.normalizeKeyword(book.getBookName());
                    float similarity = com.common.util.StringUtils.getSimilarity(normalizedName, normalizedKeyword);
                    if (similarity < minSimilarity) {
                        i.remove();
                    }
                }
                // Four passes run, at 0.69, 0.79, 0.89 and about 0.99; unlike the author search,
                // no author check is made here.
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
