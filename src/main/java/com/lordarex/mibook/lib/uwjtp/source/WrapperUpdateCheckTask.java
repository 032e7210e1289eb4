/*
 * Update check run synchronously by BDBookSource.isValid. It matches BookUpdateTask but reports no
 * progress.
 */
package com.lordarex.mibook.lib.uwjtp.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.uwjtp.response.BDBook;
import com.lordarex.mibook.lib.uwjtp.task.BaseBookTask;

class WrapperUpdateCheckTask extends BaseBookTask {

  final BDBookSource source;
  final BookWrapper wrapper;

  WrapperUpdateCheckTask(BDBookSource source, BookWrapper wrapper) {
    super();
    this.source = source;
    this.wrapper = wrapper;
  }

  @Override
  public void deliverContent(BDBook book) {
    // When needsCacheUpdate accepts the fetched book, its update fields are copied onto the
    // wrapper's book and hasUpdate is set; isValid reads that flag once executeSync returns.
    if (source.needsCacheUpdate(book)) {
      source.copyUpdateFields(book, (BDBook) wrapper.book);
      wrapper.hasUpdate = true;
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
