/*
 * Singleton helper for archived book items, kept in miarchive_books.db at version 1. It is created
 * on the first getInstance call, and all its operations come from DatabaseHelper.
 */
package com.lordarex.mibook.lib.model.storage;

import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.model.data.MiArchiveBookItem;
import com.common.util.DatabaseHelper;

public class ArchiveBookDao extends DatabaseHelper<MiArchiveBookItem> {

  private static ArchiveBookDao instance;

  /**
   * Created on first call. MarsApplication must hold the application context by then.
   */
  public static ArchiveBookDao getInstance() {
    if (instance == null) {
      instance = new ArchiveBookDao();
    }
    return instance;
  }

  public ArchiveBookDao() {
    super(MarsApplication.getInstance().getApplicationContext(), "miarchive_books.db", 1, MiArchiveBookItem.class);
  }


}
