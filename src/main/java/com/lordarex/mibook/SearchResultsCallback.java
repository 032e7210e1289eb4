/*
 * Shows search results in a new BookSearchAdapter on the book list, or the failure state on error.
 */
package com.lordarex.mibook;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.ui.adapter.BookSearchAdapter;

import java.util.List;

class SearchResultsCallback implements ListCallback {
  final SearchResultsActivity activity;

  SearchResultsCallback(SearchResultsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoading(boolean started) {

  }

  @Override
  public void onError(ErrorResult error) {
    this.activity.showLoadFailure();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onListLoaded(@SuppressWarnings("rawtypes") List list) {
    this.activity.showContent();
    this.activity.resultAdapter = new BookSearchAdapter(this.activity, list);
    this.activity.bookList.setAdapter(this.activity.resultAdapter);

    // The reading button is only enabled when there is at least one result; an empty list leaves
    // it as it was.
    if (!list.isEmpty()) {
      this.activity.readingView.setEnabled(true);
    }
  }
}
