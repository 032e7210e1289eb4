/*
 * Singleton helper for MiBookStoreItemLegency in mibookstore.db at version 1, the same name and
 * version BookStoreDao uses. It adds nothing to DatabaseHelper.
 */
package com.lordarex.mibook.lib.model.storage;

import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.model.data.MiBookStoreItemLegency;
import com.common.util.DatabaseHelper;

public class BookStoreLegacyDao extends DatabaseHelper<MiBookStoreItemLegency> {

  private static BookStoreLegacyDao instance;

  public static BookStoreLegacyDao getInstance() {
    if (instance == null) {
      instance = new BookStoreLegacyDao();
    }
    return instance;
  }

  public BookStoreLegacyDao() {
    super(MarsApplication.getInstance().getApplicationContext(), "mibookstore.db", 1, MiBookStoreItemLegency.class);
  }


}
