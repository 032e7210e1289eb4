/*
 * Reads chapters lazily over a database cursor: each getItem moves the cursor and builds a fresh
 * object of the given chapter class from that row, so the chapters are not held in memory.
 */
package com.lordarex.mibook.lib.model.data;

import android.database.Cursor;

import com.common.util.DatabaseHelper;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

/**
 * Chapters read row by row from a stored chapter table. The caller closes the cursor.
 */
public class MiChapterList implements ChapterList {

  private final Class<? extends Chapter> chapterClass;
  private final Cursor cursor;

  public MiChapterList(Class<? extends Chapter> chapterClass, Cursor cursor) {
    this.chapterClass = chapterClass;
    this.cursor = cursor;
  }

  public Cursor getCursor() {
    return cursor;
  }

  /**
   * Synchronized because moving the cursor and reading its row must not interleave with another
   * call. For an index outside the rows, moveToPosition fails and the result is null.
   */
  @Override
  public synchronized Chapter getItem(int index) {
    if (!cursor.moveToPosition(index)) {
      return null;
    }
    return DatabaseHelper.fromCursor(chapterClass, cursor);
  }

  @Override
  public int getCount() {
    return cursor.getCount();
  }
}
