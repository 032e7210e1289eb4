/*
 * Runs the ranking and recommendation list tasks synchronously against a local BookServer and
 * checks which titles each page delivers. The inner subclasses override deliverContent to copy
 * each book name into the shared titles list and make showLoading do nothing. page() clears that
 * list, sets the page number and runs the task, so a result must be read before the next page()
 * call replaces it.
 */
package com.lordarex.mibook.lib.uwjtp.task;

import static org.junit.Assert.assertEquals;

import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.uwjtp.response.BDBook;
import com.lordarex.mibook.lib.uwjtp.response.BDBookList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.BookServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MarsApplication.class)
public class BookListTaskTest {

  private BookServer server;
  /**
   * Filled by collect and emptied by page(). page() returns this same list, not a copy.
   */
  private final List<String> titles = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    server = BookServer.start();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /** The titles on one page of the list, fetched as the list's footer does. */
  private List<String> page(BaseBookListTask task, int pn) {
    titles.clear();
    task.getParams().setPn(pn);
    // The tests read titles right after executeSync returns, expecting deliverContent to have run
    // by then.
    task.executeSync();
    return titles;
  }

  private void collect(BDBookList list) {
    for (BDBook book : list.getBooks()) {
      titles.add(book.getBookName());
    }
  }

  @Test
  public void rankingPagesFollowChapterCounts() {
    // Page 1 holds two titles and page 2 the one that is left, in this order.
    assertEquals(List.of("完美世界", "何以笙箫默"), page(new Rank(), 1));
    assertEquals(List.of("星河旅人"), page(new Rank(), 2));
  }

  @Test
  public void recommendationsStartWithTheLatestUpdate() {
    assertEquals(List.of("星河旅人", "完美世界"), page(new Recommend(), 1));
  }

  /**
   * Kept as an inner, non-static class so deliverContent can reach collect on the test instance.
   * showLoading is empty because the test has no views.
   */
  class Rank extends RankBookListTask {
    @Override
    public void deliverContent(BDBookList list) {
      collect(list);
    }

    @Override
    protected void showLoading(boolean show) {
    }
  }

  class Recommend extends RecommendBookListTask {
    @Override
    public void deliverContent(BDBookList list) {
      collect(list);
    }

    @Override
    protected void showLoading(boolean show) {
    }
  }
}
