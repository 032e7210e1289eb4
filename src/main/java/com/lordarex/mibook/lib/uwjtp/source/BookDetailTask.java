/*
 * Fetches a book's details as the first step of a refresh, then picks the next step: a resync of
 * the stored book or a chapter list fetch. Errors fall back to syncBook when override is set.
 */
package com.lordarex.mibook.lib.uwjtp.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.uwjtp.response.BDBook;
import com.lordarex.mibook.lib.uwjtp.task.BaseBookTask;

class BookDetailTask extends BaseBookTask {

  final BDBookSource source;
  final boolean override;
  final ChapterListCallback callback;
  final Book book;

  BookDetailTask(BDBookSource source, boolean override, ChapterListCallback callback,
      Book book) {
    super();
    this.source = source;
    this.override = override;
    this.callback = callback;
    this.book = book;
  }

  @Override
  public void deliverContent(BDBook fetchedBook) {
    // Only when the fetched book needs no refresh and override is set is the stored book resynced
    // with true. Every other case fetches the chapter list for the fetched book, not the stored
    // one, with reload true.
    if (!source.needsRefresh(fetchedBook) && override) {
      source.syncBook(book, callback, true);
    } else {
      source.fetchChapterList(fetchedBook, callback, true);
    }
  }

  @Override
  protected void showLoading(boolean loading) {
    callback.onLoading(loading);
  }

  @Override
  public void deliverError(ErrorResult errorResult) {
    if (override) {
      source.syncBook(book, callback, false);
    } else {
      callback.onError(errorResult);
    }
  }
}
