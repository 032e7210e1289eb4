/*
 * Checks two static helpers: which title strings count as book names, and how book ids and URLs
 * are reduced to short, stable keys.
 */
package com.lordarex.mibook.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Book names taken from web page titles (job: open a book found while browsing) and stats keys. */
@RunWith(RobolectricTestRunner.class)
public class BookIdCheckerTest {

  @Test
  public void onlyShortNonGenericNamesAreBookNames() {
    assertTrue(BookIdChecker.isValidBookName("斗破苍穹"));
    assertFalse(BookIdChecker.isValidBookName(null));
    assertFalse(BookIdChecker.isValidBookName("  "));
    assertFalse(BookIdChecker.isValidBookName("排行榜"));
    // A long title padded with page words, and ending in a generic word, is rejected even though
    // it starts with a real title.
    assertFalse(BookIdChecker.isValidBookName("斗破苍穹最新章节全文阅读无弹窗广告免费小说网站手机版首页推荐排行榜"));
  }

  @Test
  public void idsBecomeStableKeys() {
    assertEquals("m.qidian.com", BookIdChecker.extractDomain("http://m.qidian.com/book/1?x=2"));
    // For an id made of a prefix and a URL, normalizeBookId drops the prefix and keeps only the
    // host, so the test adds the prefix back before comparing.
    assertEquals("tq_m.qidian.com", "tq_" + BookIdChecker.normalizeBookId("tq_http://m.qidian.com/book/1"));
    // A file path has no scheme, so it maps to the single key local.
    assertEquals("local", BookIdChecker.normalizeBookId("/sdcard/books/a.txt"));
    // An id that is neither a URL nor a path passes through unchanged.
    assertEquals("bd_123", BookIdChecker.normalizeBookId("bd_123"));
  }
}
