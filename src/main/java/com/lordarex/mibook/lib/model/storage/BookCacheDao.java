package com.lordarex.mibook.lib.model.storage;

import com.lordarex.libmars.common.AppSingleton;
import com.lordarex.mibook.lib.model.data.MiCacheItem;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.manager.BookSourceHelper;
import com.sqlite.orm.SQLiteDao;

public class BookCacheDao extends SQLiteDao<MiCacheItem> {

  private static BookCacheDao instance;

  public static BookCacheDao getInstance() {
    if (instance == null) {
      instance = new BookCacheDao();
    }
    return instance;
  }

  public BookCacheDao() {
    super(AppSingleton.getInstance().getApplicationContext(), "micaches.db", 2, MiCacheItem.class);
  }

  /**
   * Looks up by the combined string from BookSourceHelper. Returns null when no row loads.
   */
  public MiCacheItem findCacheItem(String bookString, String sourceString) {
    MiCacheItem cacheItem = new MiCacheItem();
    cacheItem.setSourceStr(BookSourceHelper.buildSourceString(bookString, sourceString));
    if (load(cacheItem)) {
      return cacheItem;
    }
    return null;
  }

  public boolean removeCacheItem(String bookString, String sourceString) {
    MiCacheItem cacheItem = new MiCacheItem();
    cacheItem.setSourceStr(BookSourceHelper.buildSourceString(bookString, sourceString));
    return delete(cacheItem);
  }

  /**
   * The name goes in as bookString and the id as sourceString. Lookups must use the same order to
   * reach the same key.
   */
  public boolean removeCacheItemOf(BookSource book) {
    return removeCacheItem(book.getSourceName(), book.getSourceId());
  }
}
