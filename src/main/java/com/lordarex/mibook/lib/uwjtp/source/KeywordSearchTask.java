/*
 * Runs a keyword search and passes the loading state, the book list or the error straight to a
 * ListCallback; BDBookSource.fetchBookByUrl uses it with the url as the keyword.
 */
package com.lordarex.mibook.lib.uwjtp.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.uwjtp.response.BDBook;
import com.lordarex.mibook.lib.uwjtp.task.SearchTask;

import java.util.List;

class KeywordSearchTask extends SearchTask {

  final BDBookSource source;
  final ListCallback callback;

  KeywordSearchTask(BDBookSource source, String keyword, ListCallback callback) {
    super(keyword);
    this.source = source;
    this.callback = callback;
  }

  @Override
  protected void showLoading(boolean loading) {
    callback.onLoading(loading);
  }

  @Override
  public void deliverBooks(List<BDBook> books) {
    callback.onListLoaded(books);
  }

  @Override
  public void deliverError(ErrorResult result) {
    callback.onError(result);
  }
}
