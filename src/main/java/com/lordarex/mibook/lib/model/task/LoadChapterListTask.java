/*
 * Loads a book's cached chapter list off the main thread and reports through abstract callbacks.
 * setLoading(true) runs on the UI thread before the background read and setLoading(false) after
 * it, and then either onError or onResultLoaded is called.
 */
package com.lordarex.mibook.lib.model.task;

import android.os.AsyncTask;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.loader.BookCache;

/**
 * Reads a book's stored chapter list in the background. A missing or empty list is an error.
 */
public abstract class LoadChapterListTask extends AsyncTask<Book, Void, ChapterList> {

  private final BookCache cache;

  public LoadChapterListTask(BookCache cache) {
    this.cache = cache;
  }

  public void executeTask(Book book) {
    execute(book);
  }

  @Override
  protected void onPreExecute() {
    setLoading(true);
  }

  @Override
  protected ChapterList doInBackground(Book... books) {
    // Only the first book is read; executeTask always passes exactly one.
    return cache.loadCachedChapterList(books[0]);
  }

  @Override
  protected void onPostExecute(ChapterList list) {
    setLoading(false);
    // A null list and a list whose count is zero both go to onError with code -1.
    if (list == null || list.getCount() == 0) {
      onError(new ErrorResult(-1, "No stored chapter list."));
    } else {
      onResultLoaded(list);
    }
  }

  public abstract void onResultLoaded(Object result);

  public abstract void onError(ErrorResult er);

  public abstract void setLoading(boolean loading);
}
