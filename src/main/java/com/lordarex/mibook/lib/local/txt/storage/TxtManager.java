/*
 * A single shared instance links TXTBook objects to their stored rows: prepareBook fills a book
 * before use, isCached tells whether its chapters are stored, and checkUpdate compares the file's
 * current size and time with the row.
 */
package com.lordarex.mibook.lib.local.txt.storage;

import com.lordarex.mibook.lib.local.txt.data.TXTBook;
import com.lordarex.mibook.lib.local.txt.parser.TxtFileReader;

import java.io.File;

/**
 * Knows the TXT files met before, through their stored rows.
 */
public class TxtManager {

  private static TxtManager instance;

  public static synchronized TxtManager getInstance() {
    if (instance == null) {
      instance = new TxtManager();
    }
    return instance;
  }

  /**
   * Fills the book from its stored row, or else from the file. False when there is neither, so a
   * known book whose file is gone still loads and the shelf can offer to delete it.
   */
  public boolean prepareBook(TXTBook book) {
    // The stored row is tried first, so a known book keeps its stored charset without the file
    // being read again.
    if (TxtBookStore.books().load(book)) {
      return true;
    }
    File file = new File(book.getFilePath());
    if (!file.isFile()) {
      return false;
    }
    book.setFileSize(file.length());
    book.setLastModified(file.lastModified());
    book.setCharset(TxtFileReader.detectCharset(book.getFilePath()));
    return true;
  }

  public boolean isCached(TXTBook book) {
    return new TxtBookStore(book).getCacheTime() > 0;
  }

  /**
   * -1 when the stored row has the file's size and time. Otherwise the row is replaced by the
   * book's values with no stored chapters, so they are parsed again, and 1 is returned.
   */
  public int checkUpdate(TXTBook book) {
    TXTBook stored = new TxtBookStore(book).load();
    if (stored != null && stored.getFileSize() == book.getFileSize()
        && stored.getLastModified() == book.getLastModified()) {
      return -1;
    }
    // For example, with stored size 1000 and book size 1200, the row is overwritten with cacheTime
    // 0, isCached turns false and 1 is returned.
    book.setCacheTime(0);
    TxtBookStore.books().save(book);
    return 1;
  }
}
