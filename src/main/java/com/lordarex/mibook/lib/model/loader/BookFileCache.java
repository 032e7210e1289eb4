/*
 * Keeps book metadata as JSON files named from the source name and id, and detects changes by
 * comparing the last chapter of two books. readCachedBook, saveBook and deleteCacheFile all build
 * their path with buildCachePath. Subclasses supply the Book class used for parsing and the
 * chapter cleanup that clearCache runs. needsCacheUpdate goes through loadCachedBook, which is
 * left to subclasses, while needsRefresh and isCached read the file directly.
 */
package com.lordarex.mibook.lib.model.loader;

import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.libmars.utils.FileUtils;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.manager.BaseSourceManager;
import com.lordarex.mibook.lib.model.storage.ExternalDao;

import java.io.IOException;

public abstract class BookFileCache extends BaseBookManager {

  public BookFileCache(BaseSourceManager manager) {
    super(manager);
  }

  @Override
  public boolean isBookChanged(Book currentBook, Book refreshedBook) {
    try {
      // Compares the two last chapters with equals. Any exception, such as one from a null book,
      // counts as unchanged. For example, current last 'Ch 10' and refreshed last 'Ch 11' returns
      // true.
      return !refreshedBook.getLastChapter().equals(currentBook.getLastChapter());
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public boolean needsCacheUpdate(Book book) {
    Book cachedBook = loadCachedBook(book);
    // The passed book is the current side and the cached copy is the refreshed side. A missing
    // cache entry also means an update is needed.
    if (cachedBook == null || isBookChanged(book, cachedBook)) {
      return true;
    }
    return false;
  }

  @Override
  public boolean needsRefresh(Book latestBook) {
    // Runs the same test as needsCacheUpdate, but reads the JSON file here rather than going
    // through loadCachedBook.
    Book cachedBook = readCachedBook(latestBook);
    if (cachedBook == null || isBookChanged(latestBook, cachedBook)) {
      return true;
    }
    return false;
  }

  @Override
  public boolean isCached(Book book) {
    return readCachedBook(book) != null;
  }


  public Book readCachedBook(BookSource bookSource) {
    Book book = null;
    try {
      String filePath = buildCachePath(bookSource);
      // Any exception while building the path, reading or parsing ends in null, so callers treat
      // null as not cached.
      book = JsonHelper.getInstance().fromJson(FileUtils.readFile(filePath), getBookClass());
    } catch (Exception e) {
      return null;
    }

    return book;
  }


  @Override
  public boolean saveBook(Book book) {
    // The book is serialised before the write. Only an IOException is caught and turned into a
    // false result; other exceptions propagate.
    String json = JsonHelper.getInstance().toJson(book);
    boolean success = false;
    try {
      FileUtils.writeFile(this.buildCachePath(book), json);
      success = true;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return success;
  }

  private String buildCachePath(BookSource bookSource) {
    // The path is STORAGE_DIR + 'chapter_book/' + '<name>_<id>'. For example, name 'abc' and id
    // '42' give STORAGE_DIR + 'chapter_book/abc_42'.
    return ExternalDao.STORAGE_DIR + "chapter_book/" + bookSource.getSourceName() + "_" + bookSource.getSourceId();
  }

  @Override
  public void clearCache(BookSource bookSource) {
    // The result of deleting the cached book file is ignored; the cached chapters are removed
    // either way.
    deleteCacheFile(bookSource);
    removeCachedChapters(bookSource);
  }


  public boolean deleteCacheFile(BookSource bookSource) {
    return FileUtils.deleteFile(buildCachePath(bookSource));
  }

  /**
   * The class JSON is parsed into, so it must match the type saveBook wrote.
   */
  public abstract Class<? extends Book> getBookClass();

  public abstract void removeCachedChapters(BookSource bookSource);
}
