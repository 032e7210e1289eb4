/*
 * Chapter-list load started by BaseBookManager.syncBook that forwards its outcome to a
 * ChapterListCallback. A loaded result is cast to ChapterList and delivered, and loading-state
 * changes go to callback.onLoading. On error the message is always logged. The error then goes to
 * callback.onError, or, when refreshOnError is set, the owner's refreshBook starts with useCached
 * false instead.
 */
package com.lordarex.mibook.lib.model.loader;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.utils.LogUtils;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.task.LoadChapterListTask;

class ChapterListTask extends LoadChapterListTask {

  final BaseBookManager owner;
  final ChapterListCallback callback;
  final boolean refreshOnError;
  /**
   * The book handed to refreshBook on the error path.
   */
  final Book book;

  ChapterListTask(BaseBookManager owner, BookCache cache, ChapterListCallback cb, boolean refreshOnError, Book book) {
    super(cache);
    this.owner = owner;
    callback = cb;
    this.refreshOnError = refreshOnError;
    this.book = book;
  }

  @Override
  public void onResultLoaded(Object result) {
    // The result must be a ChapterList; any other type throws ClassCastException here.
    deliverChapters((ChapterList) result);
  }

  public void deliverChapters(ChapterList chapterList) {
    callback.onChapterListLoaded(chapterList);
  }

  @Override
  public void onError(ErrorResult er) {
    LogUtils.error(this, er.getMessage());
    // With refreshOnError set, the error is only logged and refreshBook is tried. callback.onError
    // is not called in that case.
    if (refreshOnError) {
      owner.refreshBook(book, callback, false);
    } else {
      callback.onError(er);
    }
  }

  @Override
  public void setLoading(boolean loading) {
    callback.onLoading(loading);
  }

}
