/*
 * Fetches a book's chapter list and hands the result to BDBookSource.refreshChapters with the
 * caller's callback. On failure, when override is set, it falls back to syncBook with false
 * instead of reporting the error.
 */
package com.lordarex.mibook.lib.uwjtp.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.uwjtp.response.BDChapterList;
import com.lordarex.mibook.lib.uwjtp.task.ChapterListTask;

class BookChapterListTask extends ChapterListTask {

  final BDBookSource source;
  final Book book;
  final ChapterListCallback callback;
  final boolean override;

  BookChapterListTask(BDBookSource source, Book book,
      ChapterListCallback callback, boolean override) {
    super();
    this.source = source;
    this.book = book;
    this.callback = callback;
    this.override = override;
  }

  @Override
  protected void showLoading(boolean loading) {
    callback.onLoading(loading);
  }

  @Override
  public void deliverChapter(BDChapterList chapterList) {
    source.refreshChapters(book, chapterList, callback);
  }

  @Override
  public void deliverError(ErrorResult errorResult) {
    // fetchChapterList passes its reload flag as override, and BookDetailTask always passes true,
    // so errors on that path never reach callback.onError from here.
    if (override) {
      source.syncBook(book, callback, false);
    } else {
      callback.onError(errorResult);
    }
  }
}
