/*
 * Operations a book source offers: finding books by name, URL or record; loading chapter lists and
 * chapter content; refreshing a book; and validating and processing bookshelf entries.
 * BaseBookManager supplies defaults for fetchBook, filterBooks, processBooks and getBookInfo, and
 * concrete managers provide the rest.
 */
package com.lordarex.mibook.lib.model.loader;

import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.callback.ContentCallback;
import com.lordarex.mibook.lib.model.callback.ContentListener;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.model.callback.ProgressListener;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.task.ChapterContentFetcher;

import java.util.List;

public interface BookManager {
  /**
   * Returns a ChapterContentFetcher for the chapter. Results arrive through the ContentCallback,
   * whose methods carry a chapter index.
   */
  ChapterContentFetcher loadChapter(BookSource bookSource, int chapterIndex,
                                        Chapter chapter, ContentCallback callback);

  /**
   * In BaseBookManager, this keeps the books isValid accepts, in their original order.
   */
  List<BookWrapper> filterBooks(List<BookWrapper> books);

  void loadChapterList(BookSource source, ChapterList list, int chapterIndex, ContentListener callback);

  void processBook(BookWrapper wrapper, int index, ProgressListener callback);

  /**
   * BaseBookManager's default ignores key and runSync and reports an empty list.
   */
  void fetchBook(MiBook book, String key, ListCallback callback, boolean runSync);

  /**
   * ChapterListTask calls this with useCached false after a chapter-list load fails while
   * refresh-on-error is set.
   */
  void refreshBook(Book book, ChapterListCallback callback, boolean useCached);

  void fetchBookByUrl(String url, ListCallback callback, boolean runSync);

  /**
   * BaseBookManager calls processBook once per book, passing its zero-based position as the
   * index.
   */
  void processBooks(List<BookWrapper> books, ProgressListener callback);

  boolean isValid(BookWrapper book);

  /**
   * BaseBookManager tries loadCachedBook first and calls fetchBookInfo only when that returns
   * null.
   */
  void getBookInfo(BookSource bookSource, BookLoadListener callback);

  void fetchBookByName(String name, ListCallback callback, boolean runSync);
}
