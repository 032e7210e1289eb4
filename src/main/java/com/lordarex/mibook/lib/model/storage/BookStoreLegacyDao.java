package com.lordarex.mibook.lib.model.storage;

import com.lordarex.libmars.common.AppSingleton;
import com.lordarex.mibook.lib.model.data.MiBookStoreItemLegency;
import com.sqlite.orm.SQLiteDao;

public class BookStoreLegacyDao extends SQLiteDao<MiBookStoreItemLegency> {

  private static BookStoreLegacyDao instance;

  public static BookStoreLegacyDao getInstance() {
    if (instance == null) {
      instance = new BookStoreLegacyDao();
    }
    return instance;
  }

  public BookStoreLegacyDao() {
    // Opens the same mibookstore.db at version 1 as BookStoreDao, mapped to
    // MiBookStoreItemLegency.
    super(AppSingleton.getInstance().getApplicationContext(), "mibookstore.db", 1, MiBookStoreItemLegency.class);
  }


}
