/*
 * Passes the books found for a URL lookup from LDBookSource.fetchBookByUrl to a ListCallback,
 * together with errors and the loading state. It matches LDListTask except for the query it is
 * built with.
 */
package com.lordarex.mibook.lib.leidian.provider;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.leidian.response.LDBook;
import com.lordarex.mibook.lib.leidian.task.SearchRequest;
import com.lordarex.mibook.lib.model.callback.ListCallback;

import java.util.List;

class LDSearchTask extends SearchRequest {

  final LDBookSource bookSource;
  final ListCallback callback;

  LDSearchTask(LDBookSource bookSource, String key, ListCallback callback) {
    super(key);
    this.bookSource = bookSource;
    this.callback = callback;
  }

  /**
   * The untyped result is cast to a list of LDBook without a check.
   */
  @Override
  public void handleResult(Object books) {
    onSearchResult((List<LDBook>) books);
  }


  public void onSearchResult(List<LDBook> books) {
    callback.onListLoaded(books);
  }

  @Override
  public void onError(ErrorResult err) {
    callback.onError(err);
  }


  @Override
  protected void showLoading(boolean loading) {
    callback.onLoading(loading);
  }
}
