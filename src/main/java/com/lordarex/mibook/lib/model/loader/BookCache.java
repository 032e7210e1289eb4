/*
 * Contract for caching book metadata, chapter lists and chapter contents, keyed by a BookSource,
 * plus checks that compare a stored book with a newer one. BaseBookManager implements it, so the
 * tasks it starts use it as their cache.
 */
package com.lordarex.mibook.lib.model.loader;

import com.lordarex.mibook.lib.model.data.MiChapterList;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

public interface BookCache {
  /**
   * Implementations pass Book values here too, so every Book is a BookSource.
   */
  Book loadCachedBook(BookSource bookSource);

  ChapterContent loadCachedContent(BookSource bookSource, Chapter chapter);

  void saveCachedContent(BookSource bookSource, Chapter chapter, ChapterContent content);

  void saveChapterList(Book book, ChapterList chapters);

  boolean isBookCached(Book book);

  boolean isBookChanged(Book currentBook, Book refreshedBook);

  void clearCache(BookSource bookSource);

  long getCacheTime(Book book);

  boolean isBookUpdated(Book currentBook, Book latestBook);

  MiChapterList loadCachedChapterList(BookSource bookSource);

  boolean needsCacheUpdate(Book book);

  void removeCachedBook(BookSource bookSource);

  boolean needsRefresh(Book latestBook);

  boolean saveBook(Book bookInfo);
}
