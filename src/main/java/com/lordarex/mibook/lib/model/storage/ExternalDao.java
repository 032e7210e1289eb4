/*
 * Keeps a list of entities in its own SQLite file under a shared external-storage directory.
 * Inserts are batched in one transaction, and reads are sorted by _id so rows come back in insert
 * order. remove closes the helper before deleting the file, and the file's modification time
 * stands for when the list was last saved.
 */
package com.lordarex.mibook.lib.model.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.common.util.DatabaseHelper;
import com.common.utils.CollectionUtils;
import com.lordarex.libmars.app.MarsApplication;

import java.util.List;

/**
 * A DAO whose database file lives in the app folder on external storage and holds a list, such as
 * the chapters of one book.
 */
public class ExternalDao<E> extends DatabaseHelper<E> {

  /**
   * Computed once at class load and ends with a slash, so a dbName such as "b.db" is appended
   * directly to give that directory plus "b.db".
   */
  public static String STORAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/mibook/";

  public ExternalDao(String dbName, int version, Class<E> e) {
    super(MarsApplication.getInstance().getApplicationContext(), STORAGE_DIR + dbName, version, e);
  }

  public void saveItems(List<E> items) {
    saveItems(items, null);
  }

  /**
   * Inserts the items in one transaction, skipping those the filter (if any) rejects.
   */
  public void saveItems(List<E> items, CollectionUtils.Filter<E> filter) {
    // If any insert throws, endTransaction runs without the success mark, so none of the batch is
    // kept; an empty list commits a transaction with no rows.
    SQLiteDatabase db = getDb(null);
    db.beginTransaction();
    try {
      for (E item : items) {
        if (filter == null || filter.accept(item)) {
          insert(item);
        }
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * All rows in the order they were saved. The caller closes the cursor.
   */
  public Cursor loadChapters() {
    return query(null, null, "_id");
  }

  public void clear() {
    clearItems();
  }

  /**
   * Deletes the whole database file.
   */
  public void remove() {
    close();
    SQLiteDatabase.deleteDatabase(dbFile);
  }

  /**
   * When the file was last written, 0 if there is none.
   */
  public long getUpdateTime() {
    return dbFile.lastModified();
  }

  public String getDbPath() {
    return dbFile.getParent();
  }
}
