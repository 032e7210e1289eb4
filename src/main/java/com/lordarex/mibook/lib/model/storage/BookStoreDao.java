package com.lordarex.mibook.lib.model.storage;

import com.lordarex.libmars.common.AppSingleton;
import com.lordarex.mibook.lib.model.data.MiBookStoreItem;
import com.sqlite.orm.SQLiteDao;

public class BookStoreDao extends SQLiteDao<MiBookStoreItem> {

  private static BookStoreDao instance;

  public static BookStoreDao getInstance() {
    if (instance == null) {
      instance = new BookStoreDao();
    }
    return instance;
  }

  public BookStoreDao() {
    // Same mibookstore.db at version 1 as BookStoreLegacyDao.
    super(AppSingleton.getInstance().getApplicationContext(), "mibookstore.db", 1, MiBookStoreItem.class);
  }
}
