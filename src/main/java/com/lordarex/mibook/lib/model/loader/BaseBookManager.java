/*
 * Base book manager that is also its own BookCache, so each task it starts reads and writes
 * through the same instance. syncBook starts a ChapterListTask, and when that load fails with
 * refreshOnError set, the task calls back into refreshBook. refreshChapters starts a
 * RefreshBookTask, which resyncs the book when it finishes. getBookInfo tries loadCachedBook first
 * and only calls the subclass's fetchBookInfo on a miss. The fetchBook, filterBooks, processBooks
 * and isCached defaults stay simple, and concrete managers can override them.
 */
package com.lordarex.mibook.lib.model.loader;

import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.model.callback.ProgressListener;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.manager.BaseSourceManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBookManager implements BookManager, BookCache {

  /**
   * Set once in the constructor. In this class it is only read by getManager.
   */
  private BaseSourceManager manager;

  public BaseBookManager(BaseSourceManager manager) {
    this.manager = manager;
  }

  /**
   * With refreshOnError, a load error is logged and refreshBook is called instead of reporting
   * the error.
   */
  public void syncBook(Book book, ChapterListCallback cb, boolean refreshOnError) {
    // This instance is passed both as owner, for refreshBook on error, and as the cache the load
    // task uses.
    new ChapterListTask(this, this, cb, refreshOnError, book).executeTask(book);
  }

  public BaseSourceManager getManager() {
    return manager;
  }

  /**
   * When the update finishes, RefreshBookTask calls syncBook with refreshOnError false, so a load
   * error from that sync reaches cb.onError.
   */
  public void refreshChapters(Book book, ChapterList chapters, ChapterListCallback cb) {
    // This instance serves as owner and as cache. The book is passed twice: once to the update
    // task and once as the book to resync afterwards.
    new RefreshBookTask(this, book, chapters, this, book, cb).executeTask();
  }

  @Override
  public void fetchBook(MiBook bookInfo, String key, ListCallback callback, boolean runSync) {
    // The default reports an empty list at once and ignores bookInfo, key and runSync. It never
    // calls onLoading or onError.
    callback.onListLoaded(new ArrayList());
  }

  @Override
  public void processBooks(List<BookWrapper> books, ProgressListener callback) {
    // Zero-based position in books, passed to processBook as its index.
    int processed = 0;
    for (BookWrapper book : books) {
      processBook(book, processed, callback);
      processed++;
    }
  }

  @Override
  public List<BookWrapper> filterBooks(List<BookWrapper> books) {
    // Keeps the input order and drops every book that isValid rejects. For example, [a, b, c] with
    // b invalid gives [a, c], and an empty input gives an empty list.
    List<BookWrapper> validBooks = new ArrayList<>();
    for (BookWrapper book : books) {
      if (!isValid(book)) {
        continue;
      }
      validBooks.add(book);
    }
    return validBooks;
  }

  public boolean isCached(Book book) {
    // The default is always false. BookFileCache overrides it to check for the cached JSON file.
    return false;
  }

  public abstract String getCacheKey();

  public abstract void fetchBookInfo(BookSource bookSource, BookLoadListener callback);

  @Override
  public void getBookInfo(BookSource bookSource, BookLoadListener callback) {
    // A non-null cached book goes straight to onBookLoaded on the calling thread. That path skips
    // fetchBookInfo and makes no onLoading calls.
    Book bookInfo = loadCachedBook(bookSource);
    if (bookInfo != null) {
      callback.onBookLoaded(bookInfo);
      return;
    }
    fetchBookInfo(bookSource, callback);
  }
}
