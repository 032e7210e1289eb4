/*
 * Singleton access to cache items in micaches.db at version 2. Items are keyed by a source string
 * that ChapterListFactory.toSourceString builds from a source name and id. Lookups and removals
 * build a MiCacheItem carrying only that key and let DatabaseHelper load or delete by it.
 */
package com.lordarex.mibook.lib.model.storage;

import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.model.data.MiCacheItem;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.factory.ChapterListFactory;
import com.common.util.DatabaseHelper;

public class BookCacheDao extends DatabaseHelper<MiCacheItem> {

  private static BookCacheDao instance;

  public static BookCacheDao getInstance() {
    if (instance == null) {
      instance = new BookCacheDao();
    }
    return instance;
  }

  public BookCacheDao() {
    super(MarsApplication.getInstance().getApplicationContext(), "micaches.db", 2, MiCacheItem.class);
  }

  /**
   * Looks up by the combined string from ChapterListFactory. Returns null when no row loads.
   */
  public MiCacheItem findCacheItem(String sourceName, String sourceId) {
    MiCacheItem cacheItem = new MiCacheItem();
    // The probe carries only the source string. When load succeeds, the same object is returned.
    cacheItem.setSourceStr(ChapterListFactory.toSourceString(sourceName, sourceId));
    if (load(cacheItem)) {
      return cacheItem;
    }
    return null;
  }

  public boolean removeCacheItem(String sourceName, String sourceId) {
    MiCacheItem cacheItem = new MiCacheItem();
    cacheItem.setSourceStr(ChapterListFactory.toSourceString(sourceName, sourceId));
    // Built with the same key as findCacheItem, so a given name and id pair addresses the same row
    // in both.
    return delete(cacheItem);
  }

  public boolean removeCacheItemOf(BookSource book) {
    return removeCacheItem(book.getSourceName(), book.getSourceId());
  }
}
