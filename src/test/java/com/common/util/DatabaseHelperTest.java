/*
 * Round-trips a ZSBook through DatabaseHelper on a Robolectric database. The test saves a book,
 * queries every row, maps the first row back with fromCursor, and tries to load an id that was
 * never saved.
 */
package com.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.lordarex.mibook.lib.zhuishu.response.ZSBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

  @Test
  public void tableFollowsTheAnnotationsAndRowsMapBack() {
    DatabaseHelper<ZSBook> dao = new DatabaseHelper<ZSBook>(RuntimeEnvironment.getApplication(), "zs.db", 1, ZSBook.class);
    ZSBook book = new ZSBook();
    book.set_id("5a1");
    book.setTitle("斗破苍穹");
    book.setAuthor("天蚕土豆");
    book.setUpdated(new java.util.Date());
    // save returns -1 on failure, so any other value counts as a stored row.
    assertTrue(dao.save(book) != -1);

    Cursor c = dao.query(null, null, null);
    assertTrue(c.moveToFirst());
    // The title is read from the column named zsName, not one named after the field.
    assertEquals("斗破苍穹", c.getString(c.getColumnIndexOrThrow("zsName")));
    assertEquals(-1, c.getColumnIndex("updated")); // not a @Column
    ZSBook back = DatabaseHelper.fromCursor(ZSBook.class, c);
    c.close();
    assertEquals("5a1", back.get_id());
    assertEquals("天蚕土豆", back.getAuthor());

    ZSBook other = new ZSBook();
    other.set_id("nope");
    // load returns false when no row has the object's id.
    assertFalse(dao.load(other));
  }
}
