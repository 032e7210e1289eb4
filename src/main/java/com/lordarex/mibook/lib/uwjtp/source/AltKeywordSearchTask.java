/*
 * Runs a keyword search and passes the loading state, the list of books or the error straight on
 * to a ListCallback. BDBookSource uses it for searches by book name.
 */
package com.lordarex.mibook.lib.uwjtp.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.uwjtp.response.BDBook;
import com.lordarex.mibook.lib.uwjtp.task.SearchTask;

import java.util.List;

class AltKeywordSearchTask extends SearchTask {

  final BDBookSource source;
  final ListCallback callback;

  AltKeywordSearchTask(BDBookSource source, String keyword, ListCallback callback) {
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
    // The list from the search goes to the callback unchanged.
    callback.onListLoaded(books);
  }

  @Override
  public void deliverError(ErrorResult result) {
    callback.onError(result);
  }
}
