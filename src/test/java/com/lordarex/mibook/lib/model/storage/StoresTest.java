/*
 * Checks the SQLite stores behind the shelf, the archive, reading records and bookmarks, directly
 * through their DAOs. Each test writes rows and reads them back. rows() turns any query cursor
 * into typed objects through DatabaseHelper.fromCursor and closes it, so the tests compare lists
 * instead of walking cursors. Some reads use new DAO instances, which shows the data lives in the
 * database rather than in the object.
 */
package com.lordarex.mibook.lib.model.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.common.util.DatabaseHelper;
import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.model.data.MiArchiveBookItem;
import com.lordarex.mibook.lib.model.data.MiBookMark;
import com.lordarex.mibook.lib.model.data.MiBookStoreItem;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.sqlite.orm.model.ArchiveInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The stores behind the shelf, the archive, reading positions and bookmarks, on SQLite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MarsApplication.class)
public class StoresTest {

  /**
   * Consumes the cursor from its current position to the end, then closes it, so callers must not
   * reuse it.
   */
  private static <T> List<T> rows(Class<T> clazz, Cursor c) {
    List<T> list = new ArrayList<T>();
    while (c.moveToNext()) {
      list.add(DatabaseHelper.fromCursor(clazz, c));
    }
    c.close();
    return list;
  }

  private static MiBookStoreItem shelfItem(String id, long addTime, boolean top) {
    MiBookStoreItem item = new MiBookStoreItem();
    item.setBookId(id);
    item.setAddTime(addTime);
    item.setFlagTop(top);
    return item;
  }

  @Test
  public void shelfItemsAreSavedReloadedAndRemovedWithPinnedFirst() {
    BookStoreDao dao = new BookStoreDao();
    dao.save(shelfItem("a", 1, false));
    dao.save(shelfItem("b", 2, false));
    dao.save(shelfItem("c", 3, false));
    dao.save(shelfItem("a", 1, true)); // pinning replaces the row

    // Ordered pinned first, then newest added: a leads even though it is the oldest, and c, added
    // at 3, follows. Three rows show that saving a again replaced its row instead of adding one.
    List<MiBookStoreItem> shelf = rows(MiBookStoreItem.class, new BookStoreDao().query(null, null, "flagTop DESC, addTime DESC"));
    assertEquals(3, shelf.size());
    assertEquals("a", shelf.get(0).getBookId());
    assertTrue(shelf.get(0).isFlagTop());
    assertEquals("c", shelf.get(1).getBookId());

    // Only the id is needed to find the row; load fills in the other fields, so addTime 0 becomes
    // the stored 2.
    MiBookStoreItem b = shelfItem("b", 0, false);
    assertTrue(dao.load(b));
    assertEquals(2, b.getAddTime());
    assertTrue(dao.delete(b));
    // After the delete, isCached reports false and two rows remain.
    assertFalse(dao.isCached(b));
    assertEquals(2, rows(MiBookStoreItem.class, dao.query(null, null, null)).size());
  }

  @Test
  public void archiveKeepsOneTablePerTag() {
    ArchiveBookDao dao = new ArchiveBookDao();
    MiArchiveBookItem item = new MiArchiveBookItem();
    item.setBookId("zs_1");
    item.setBookName("斗破苍穹");
    item.setSourceString("zhuishu|1");
    // Each tag has its own table. The same item object is reused with a new id, so 玄幻 gets two
    // rows and 历史 gets one.
    assertTrue(dao.insert("玄幻", item));
    item.setBookId("zs_2");
    assertTrue(dao.insert("玄幻", item));
    assertTrue(dao.insert("历史", item));

    List<ArchiveInfo> tags = dao.getTableInfos();
    assertEquals(2, tags.size());
    for (ArchiveInfo tag : tags) {
      // tag.count is the number of rows in that tag's table.
      assertEquals(tag.name.equals("玄幻") ? 2 : 1, tag.count);
    }
    List<MiArchiveBookItem> books = rows(MiArchiveBookItem.class, dao.query("玄幻", null, null, "bookId"));
    assertEquals("zs_1", books.get(0).getBookId());
    // The source id is read as the part of the source string after |, here 1.
    assertEquals("1", books.get(0).getSourceId());

    // Deletes the first row by bookId order, zs_1, which leaves one row.
    assertTrue(dao.delete("玄幻", books.get(0)));
    assertEquals(1, rows(MiArchiveBookItem.class, dao.query("玄幻", null, null, null)).size());
  }

  @Test
  public void readingRecordIsKeptOncePerBookAndUpdated() {
    ReadingRecordStore store = new ReadingRecordStore();
    MiReadingRecord record = new MiReadingRecord();
    record.setSourceString("zhuishu|1");
    record.setChapterIndex(3);
    store.save(record);
    record.setChapterIndex(7);
    record.setContentIndex(2);
    // The second save with the same source string updates the existing row instead of adding one.
    store.save(record);

    assertEquals(1, rows(MiReadingRecord.class, store.query(null, null, null)).size());
    MiReadingRecord loaded = new MiReadingRecord();
    loaded.setSourceString("zhuishu|1");
    // A new store instance looks the record up by source string alone and fills in the indexes
    // from the stored row.
    assertTrue(new ReadingRecordStore().load(loaded));
    assertEquals(7, loaded.getChapterIndex());
    assertEquals(2, loaded.getContentIndex());
  }

  /**
   * Each summary carries the mark's time, so the order can be checked by text.
   */
  private static MiBookMark mark(String source, long time) {
    MiBookMark mark = new MiBookMark();
    mark.setSourceString(source);
    mark.setMarkTime(time);
    mark.setSummary("at " + time);
    return mark;
  }

  @Test
  public void bookmarksAreAddedListedNewestFirstAndRemoved() {
    BookMarkDao dao = new BookMarkDao();
    MiBookMark older = mark("zhuishu|1", 100);
    assertTrue(dao.saveMark(older));
    assertTrue(dao.saveMark(mark("zhuishu|1", 200)));
    assertTrue(dao.saveMark(mark("sogou|9", 300)));

    // queryBySource keeps only that source's rows and orders them newest first, so the mark at 200
    // leads and the mark at 300, from another source, is left out.
    List<MiBookMark> marks = rows(MiBookMark.class, dao.queryBySource("zhuishu|1"));
    assertEquals(2, marks.size());
    assertEquals("at 200", marks.get(0).getSummary());

    // Deleting through the object that was saved removes only the older mark, leaving the one at
    // 200.
    assertTrue(dao.deleteMark(older));
    marks = rows(MiBookMark.class, dao.queryBySource("zhuishu|1"));
    assertEquals(1, marks.size());
    assertEquals("at 200", marks.get(0).getSummary());
  }
}
