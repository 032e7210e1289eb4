/*
 * Singleton helper for book store items in mibookstore.db at version 1. All its operations come
 * from DatabaseHelper.
 */
package com.lordarex.mibook.lib.model.storage;

import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.model.data.MiBookStoreItem;
import com.common.util.DatabaseHelper;

public class BookStoreDao extends DatabaseHelper<MiBookStoreItem> {

  private static BookStoreDao instance;

  public static BookStoreDao getInstance() {
    if (instance == null) {
      instance = new BookStoreDao();
    }
    return instance;
  }

  public BookStoreDao() {
    // BookStoreLegacyDao opens the same file name and version, with a different item class.
    super(MarsApplication.getInstance().getApplicationContext(), "mibookstore.db", 1, MiBookStoreItem.class);
  }
}
