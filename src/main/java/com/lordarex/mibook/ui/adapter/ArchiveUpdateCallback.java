/*
 * Receives the outcome of the book load that ArchiveAdapter.startUpdate starts and turns it into a
 * toast on the owner's activity. On success the toast gives the archived item's name with the
 * loaded book's last chapter. On error it gives a fixed failure message.
 */
package com.lordarex.mibook.ui.adapter;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.data.MiArchiveBookItem;
import com.lordarex.mibook.lib.model.data.abs.Book;

/**
 * Tells the latest chapter of an archived book once its source has answered.
 */
class ArchiveUpdateCallback implements BookLoadListener {

  final ArchiveAdapter owner;
  final MiArchiveBookItem item;

  ArchiveUpdateCallback(ArchiveAdapter owner, MiArchiveBookItem item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void onBookLoaded(Book book) {
    owner.activity.showToast("《" + item.getBookName() + "》最新章节：" + book.getLastChapter());
  }

  @Override
  public void onError(ErrorResult errorResult) {
    owner.activity.showToast("检查更新失败");
  }

  /**
   * Loading progress is ignored, so only the final outcome produces a toast.
   */
  @Override
  public void onLoading(boolean loading) {
  }
}
