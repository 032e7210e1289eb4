/*
 * Reads and writes the stored state of one TXT book's BookSource. The shared txtbooks.db holds the
 * book row, and each file's chapters go to a separate database named from the MD5 of its source
 * id. DAOs are created lazily and cached statically, so every store for the same path shares one
 * chapter DAO.
 */
package com.lordarex.mibook.lib.local.txt.storage;

import android.database.Cursor;

import com.common.util.StringUtils;
import com.lordarex.mibook.lib.local.txt.data.TXTBook;
import com.lordarex.mibook.lib.local.txt.data.TXTChapter;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.storage.SimpleDao;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * What is stored of one TXT book: its row in txtbooks.db and its chapters in a database of its
 * own, named from a hash of the file path.
 */
public class TxtBookStore {

  private static SimpleDao<TXTBook> books;
  private static final Map<String, SimpleDao<TXTChapter>> chapterDaos = new Hashtable<>();

  private final BookSource source;

  public TxtBookStore(BookSource source) {
    this.source = source;
  }

  static synchronized SimpleDao<TXTBook> books() {
    if (books == null) {
      books = new SimpleDao<>("txtbooks.db", 1, TXTBook.class);
    }
    return books;
  }

  private SimpleDao<TXTChapter> chapters() {
    String name = "txt_" + StringUtils.md5(source.getSourceId()) + ".db";
    // Locked as a whole so two threads cannot both miss and create separate DAOs for one name;
    // Hashtable guards only single calls.
    synchronized (chapterDaos) {
      SimpleDao<TXTChapter> dao = chapterDaos.get(name);
      if (dao == null) {
        dao = new SimpleDao<>(name, 1, TXTChapter.class);
        chapterDaos.put(name, dao);
      }
      return dao;
    }
  }

  /**
   * The stored row of the book, or null.
   */
  TXTBook load() {
    TXTBook book = new TXTBook();
    book.setFilePath(source.getSourceId());
    return books().load(book) ? book : null;
  }

  /**
   * Stores the book's row, marking its chapters as stored now.
   */
  public void save() {
    // The source must be a TXTBook, or this cast throws.
    TXTBook book = (TXTBook) source;
    book.setCacheTime(System.currentTimeMillis());
    books().save(book);
  }

  public void saveChapters(List<TXTChapter> chapters) {
    SimpleDao<TXTChapter> dao = chapters();
    // Cleared first, so a new parse replaces the chapters instead of adding to them.
    dao.clearItems();
    dao.saveItems(chapters);
  }

  public Cursor loadChapters() {
    return chapters().loadChapters();
  }

  public void remove() {
    chapters().remove();
    TXTBook book = load();
    if (book != null) {
      // Zeroing the time makes isCached false while the row, with its size and time, stays.
      book.setCacheTime(0);
      books().save(book);
    }
  }

  public long getCacheTime() {
    TXTBook book = load();
    return book == null ? 0 : book.getCacheTime();
  }
}
