/*
 * Chapter-list update started by BaseBookManager.refreshChapters. It reports loading as true
 * before the update runs. After the update it resyncs the book through owner.syncBook with
 * refreshOnError false, then reports loading as false, so a second failure cannot loop back into
 * another refresh.
 */
package com.lordarex.mibook.lib.model.loader;

import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.task.UpdateChapterListTask;

class RefreshBookTask extends UpdateChapterListTask {
  final BaseBookManager owner;
  final Book book;
  final ChapterListCallback callback;

  /**
   * book goes to the update task, and book2 is kept for the resync afterwards. refreshChapters
   * passes the same book for both.
   */
  RefreshBookTask(BaseBookManager owner, Book book, ChapterList chapters, BaseBookManager cache, Book book2, ChapterListCallback callback) {
    super(book, chapters, cache);
    this.owner = owner;
    this.book = book2;
    this.callback = callback;
  }

  @Override
  protected void onPostExecute(Object result) {
    // The update's result is cast to Void and not used.
    finishRefresh((Void) result);
  }

  protected void finishRefresh(Void aVoid) {
    // A load error here goes to the callback instead of starting another refresh.
    owner.syncBook(this.book, this.callback, false);
    callback.onLoading(false);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    callback.onLoading(true);
  }
}
