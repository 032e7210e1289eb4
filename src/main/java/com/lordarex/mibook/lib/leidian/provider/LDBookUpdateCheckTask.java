/*
 * Delivers the result of an asynchronous update check to a BookLoadListener on behalf of
 * LDBookSource.fetchBookInfo. It forwards the loaded book, errors and the loading state unchanged.
 */
package com.lordarex.mibook.lib.leidian.provider;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.leidian.response.LDBook;
import com.lordarex.mibook.lib.leidian.task.CheckUpdateRequest;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;

class LDBookUpdateCheckTask extends CheckUpdateRequest {

  final LDBookSource bookSource;
  final BookLoadListener listener;

  LDBookUpdateCheckTask(LDBookSource bookSource, BookLoadListener listener) {
    this.bookSource = bookSource;
    this.listener = listener;
  }

  /**
   * Narrows the base's Object argument to LDBook before the check.
   */
  @Override
  public boolean isValid(Object originBook) {
    return onUpdateChecked((LDBook) originBook);
  }

  /**
   * Validity comes from the base class check, which runs after the cache lookup.
   */
  public boolean onUpdateChecked(LDBook book) {
    bookSource.isBookCached(book);
    return super.isValid(book);
  }


  @Override
  public void onLoaded(LDBook book) {
    listener.onBookLoaded(book);
  }

  @Override
  public void onError(ErrorResult err) {
    listener.onError(err);
  }

  @Override
  protected void showLoading(boolean loading) {
    listener.onLoading(loading);
  }


}
