/*
 * Loads a book's info for a BookLoadListener, forwarding the loading state, the loaded book and
 * errors.
 */
package com.lordarex.mibook.lib.uwjtp.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.uwjtp.response.BDBook;
import com.lordarex.mibook.lib.uwjtp.task.BaseBookTask;

class BookUpdateCheckTask extends BaseBookTask {

  final BDBookSource source;
  final BookLoadListener callback;

  BookUpdateCheckTask(BDBookSource source, BookLoadListener callback) {
    super();
    this.source = source;
    this.callback = callback;
  }

  @Override
  public boolean isValid(BDBook book) {
    return checkUpdate(book);
  }

  /**
   * Calls isBookCached first and ignores its result; the base class check alone decides validity.
   */
  public boolean checkUpdate(BDBook book) {
    source.isBookCached(book);
    return super.isValid(book);
  }

  @Override
  protected void showLoading(boolean loading) {
    callback.onLoading(loading);
  }

  @Override
  public void deliverContent(BDBook book) {
    callback.onBookLoaded(book);
  }

  @Override
  public void deliverError(ErrorResult errorResult) {
    callback.onError(errorResult);
  }
}
