/*
 * Checks the URL handling in WebParserManager. Each row of PAGES is tested as a book page, as a
 * chapter page and, where an id is given, for the id extracted from it. A second test checks one
 * built list URL and that a chapter URL passes through toChapterUrl unchanged.
 */
package com.lordarex.mibook.parser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The site matchers tell book pages from chapter pages and take out the ids (job 45). */
@RunWith(RobolectricTestRunner.class)
public class SiteMatcherTest {

  /** url, book page?, chapter page?, id of a book page. */
  static final Object[][] PAGES = {
      {"http://m.qidian.com/book/showbook.aspx?bookid=100", true, false, "100"},
      {"http://m.qidian.com/book/bookreader.aspx?bookid=100&chapterid=5", false, true, null},
      {"http://m.hongxiu.com/77/index.html", true, false, "77"},
      {"http://m.hongxiu.com/77/8.html", false, true, null},
      {"http://m.jjwxc.net/book2/42", true, false, "42"},
      {"http://m.jjwxc.net/book2/42/3", false, true, null},
      {"http://wap.faloo.com/book/9.html", true, false, "9"},
      {"http://wap.faloo.com/chapter/9/1.html", false, true, null},
      {"http://m.heiyan.com/book/31", true, false, "31"},
      {"http://m.heiyan.com/book/31/2", false, true, null},
      {"http://m.leidian.com/ebook/detail/55", true, false, "55"},
      {"http://m.motie.com/book/6_7", false, true, null},
      {"http://www.example.com/book/1", false, false, null},
  };

  @Test
  public void bookAndChapterPagesAreToldApart() {
    WebParserManager manager = new WebParserManager();
    for (Object[] page : PAGES) {
      String url = (String) page[0];
      // The url is passed as the assertion message, so a failing row names its page.
      assertEquals(url, page[1], manager.isBookUrl(url));
      assertEquals(url, page[2], manager.isChapterUrl(url));
      // A null id column skips extractId. That is the case for every chapter row and for the
      // unknown host.
      if (page[3] != null) {
        assertEquals(url, page[3], manager.extractId(url));
      }
    }
  }

  @Test
  public void builtAndChapterUrlsAreThePagesToOpen() {
    WebParserManager manager = new WebParserManager();
    // Trace: buildUrl splits 12+34 at the plus, giving md=12 and id=34 in the k.sogou.com list
    // URL.
    assertEquals("http://k.sogou.com/touch/list?md=12&id=34",
        manager.findParser("k.sogou.com").buildUrl("12+34"));
    String chapter = "http://m.tq1.uodoo.com/novel/reader?b=1#text/content7";
    // The chapter URL, fragment included, is expected back unchanged.
    assertEquals(chapter, manager.toChapterUrl(chapter));
  }
}
