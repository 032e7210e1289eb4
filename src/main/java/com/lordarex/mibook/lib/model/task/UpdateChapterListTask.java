/*
 * Writes a book's chapter list to the BookCache on a background thread and reports nothing back,
 * since doInBackground always returns null and no onPostExecute is overridden.
 */
package com.lordarex.mibook.lib.model.task;

import android.os.AsyncTask;

import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.loader.BookCache;

/**
 * Stores a freshly fetched chapter list in the background.
 */
public class UpdateChapterListTask extends AsyncTask<Void, Void, Object> {

  private final Book book;
  private final ChapterList chapters;
  private final BookCache cache;

  public UpdateChapterListTask(Book book, ChapterList chapters, BookCache cache) {
    this.book = book;
    this.chapters = chapters;
    this.cache = cache;
  }

  /**
   * An AsyncTask can be executed only once, so each save needs a new instance.
   */
  public void executeTask() {
    execute();
  }

  @Override
  protected Object doInBackground(Void... params) {
    cache.saveChapterList(book, chapters);
    return null;
  }
}
