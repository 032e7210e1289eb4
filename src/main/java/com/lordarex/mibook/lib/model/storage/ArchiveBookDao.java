package com.lordarex.mibook.lib.model.storage;

import com.lordarex.libmars.common.AppSingleton;
import com.lordarex.mibook.lib.model.data.MiArchiveBookItem;
import com.sqlite.orm.SQLiteDao;

public class ArchiveBookDao extends SQLiteDao<MiArchiveBookItem> {

  private static ArchiveBookDao instance;

  /**
   * Created on first call. AppSingleton must hold the application context by then.
   */
  public static ArchiveBookDao getInstance() {
    if (instance == null) {
      instance = new ArchiveBookDao();
    }
    return instance;
  }

  public ArchiveBookDao() {
    // Own database file miarchive_books.db, schema version 1.
    super(AppSingleton.getInstance().getApplicationContext(), "miarchive_books.db", 1, MiArchiveBookItem.class);
  }


}
