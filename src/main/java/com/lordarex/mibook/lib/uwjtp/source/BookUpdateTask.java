/*
 * Background update check for one shelf entry, started by BDBookSource.processBook, that reports
 * through a ProgressListener.
 */
package com.lordarex.mibook.lib.uwjtp.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ProgressListener;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.uwjtp.response.BDBook;
import com.lordarex.mibook.lib.uwjtp.task.BaseBookTask;

class BookUpdateTask extends BaseBookTask {

  final BDBookSource source;
  final BookWrapper wrapper;
  final ProgressListener callback;
  final int index;

  BookUpdateTask(BDBookSource source, BookWrapper wrapper,
      ProgressListener progressListener, int index) {
    super();
    this.source = source;
    this.wrapper = wrapper;
    this.callback = progressListener;
    this.index = index;
  }

  @Override
  public void deliverContent(BDBook book) {
    // Only when needsCacheUpdate accepts the fetched book are its update fields copied onto the
    // wrapper's book, hasUpdate set, and the listener given this entry's index. Otherwise nothing
    // changes and nothing is reported.
    if (source.needsCacheUpdate(book)) {
      source.copyUpdateFields(book, (BDBook) wrapper.book);
      wrapper.hasUpdate = true;
      callback.onProgress(index);
    }
  }

  @Override
  protected void showLoading(boolean loading) {
  }

  @Override
  public void deliverError(ErrorResult errorResult) {
    // book update failed, ignore it.
  }
}
