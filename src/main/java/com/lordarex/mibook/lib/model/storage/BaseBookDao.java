/*
 * Base DAO that opens a database with the application context from MarsApplication and keeps that
 * context for getContext. Without a name the database is mibooks.db, and without a version it is
 * 7.
 */
package com.lordarex.mibook.lib.model.storage;

import android.content.Context;

import com.lordarex.libmars.app.MarsApplication;
import com.common.util.DatabaseHelper;

/**
 * The constructors without a name use mibooks.db.
 */
public class BaseBookDao<E> extends DatabaseHelper<E> {
  /**
   * Assigned after super returns. The nameless constructors delegate to the named ones, and each
   * named constructor sets it.
   */
  private Context context = null;

  public BaseBookDao(Class<E> e) {
    this("mibooks.db", e);
  }

  public BaseBookDao(int version, Class<E> e) {
    this("mibooks.db", version, e);
  }

  public BaseBookDao(String dbName, Class<E> e) {
    super(MarsApplication.getInstance().getApplicationContext(), dbName, 7, e);
    context = MarsApplication.getInstance().getApplicationContext();
  }

  public BaseBookDao(String dbName, int version, Class<E> e) {
    super(MarsApplication.getInstance().getApplicationContext(), dbName, version, e);
    context = MarsApplication.getInstance().getApplicationContext();
  }

  @Override
  public Context getContext() {
    return context;
  }

}
