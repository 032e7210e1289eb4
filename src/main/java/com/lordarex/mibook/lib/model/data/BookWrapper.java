/*
 * Mutable per-row shelf state kept in public fields; BookIdChecker.getCachedChapterTitle formats
 * its cache fields.
 */
package com.lordarex.mibook.lib.model.data;

import com.lordarex.mibook.lib.model.data.abs.Book;

/**
 * One shelf row: the source book (null for a web-only book), its record and the shelf's state.
 * A value of -1 means not loaded yet.
 */
public class BookWrapper {

  public Book book;
  public MiBook mibook;
  public MiBookStoreItem item;
  public boolean hasUpdate;
  public boolean hasChapterUpdate;
  public boolean hasCache;
  public boolean isCaching;
  public int chapterSize = -1;
  public int readingChapterIndex = -1;
  /**
   * The position and total that getCachedChapterTitle prints as cacheIndex/cacheSize.
   */
  public long cacheIndex = -1;
  public long cacheSize = -1;
  public String latestCachedChapterTitle;

  /**
   * Resets only the cache fields to their not-loaded values; isCaching, the chapter counts and the
   * update flags stay as they are.
   */
  public void clearCacheInfo() {
    cacheIndex = -1;
    cacheSize = -1;
    hasCache = false;
    latestCachedChapterTitle = null;
  }

  /**
   * Null when there is no source book; the shelf then shows the default cover.
   */
  public String getCover() {
    return book == null ? null : book.getCover();
  }
}
