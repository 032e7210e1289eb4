/*
 * Runs when the clear-cache dialog is confirmed, whatever button value is passed. The book manager
 * clears the cached content of the wrapper's book, then the wrapper's own cache info is reset and
 * a toast is shown.
 */
package com.lordarex.mibook.fragment;

import android.content.DialogInterface;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.loader.BookSource;

class ClearCacheClickListener implements DialogInterface.OnClickListener {

  final BookRackFragment fragment;
  final BookWrapper wrapper;
  final int position;

  ClearCacheClickListener(BookRackFragment bookRackFragment, BookWrapper wrapper, int position) {
    this.fragment = bookRackFragment;
    this.wrapper = wrapper;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int button) {
    MiConfigSingleton.getInstance().bookManager
        .clearBookCache(((BookSource) wrapper.book));
    wrapper.clearCacheInfo();
    fragment.showToast("缓存清除成功!");
    // A position of -1 skips refreshing a single row.
    if (position != -1) {
      fragment.refreshItem(position);
    }
  }

}
