/*
 * Confirm handler for replacing the source of a book on the bookrack. It calls addToBookrack with
 * the book and the chosen source and then reports success.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.abs.Book;

class ReplaceSourceConfirmListener implements DialogInterface.OnClickListener{
  final SearchResultsActivity activity;
  final MiBook book;
  final Book source;
  ReplaceSourceConfirmListener(SearchResultsActivity activity, MiBook book, Book source) {
    this.activity = activity;
    this.book = book;
    this.source  = source;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // No separate removal is made, and no result is checked before the success toast.
    MiConfigSingleton.getInstance().bookManager.addToBookrack(this.book, this.source);
    this.activity.showToast("已成功替换来源书籍");
  }
}
