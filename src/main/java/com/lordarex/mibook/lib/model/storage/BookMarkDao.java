/*
 * Singleton bookmark store in mibookmarks.db at version 3, offering insert, delete and a query by
 * source string.
 */
package com.lordarex.mibook.lib.model.storage;

import android.database.Cursor;

import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.model.data.MiBookMark;
import com.common.util.DatabaseHelper;

public class BookMarkDao extends DatabaseHelper<MiBookMark> {

  private static BookMarkDao instance;

  public static BookMarkDao getInstance() {
    if (instance == null) {
      instance = new BookMarkDao();
    }
    return instance;
  }

  public BookMarkDao() {
    super(MarsApplication.getInstance().getApplicationContext(), "mibookmarks.db", 3, MiBookMark.class);
  }

  public boolean saveMark(MiBookMark mark) {
    return insert(mark);
  }

  public Cursor queryBySource(String sourceString) {
    // The source string is bound as a parameter, and rows come back newest markTime first. The
    // caller owns the returned Cursor and must close it.
    return query("sourceString = ?", new String[] {sourceString}, "markTime DESC");
  }


  public boolean deleteMark(MiBookMark mark) {
    return delete(mark);
  }
}
