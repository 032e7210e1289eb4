/*
 * Runs TiebaSearchTask synchronously against a local BookServer for one search word and checks
 * paging and the error branch. search() builds a task whose callbacks store either the list of
 * threads or the ErrorResult in the field result, then returns that field. Each test tells success
 * from failure by the type it gets back.
 */
package com.lordarex.mibook.lib.uwjtp.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.uwjtp.response.TBSearchResults;
import com.lordarex.mibook.lib.uwjtp.response.TBThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import server.BookServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MarsApplication.class)
public class TiebaSearchTaskTest {

  private BookServer server;
  /**
   * Holds the value from the last callback. It is not cleared between searches, so a search where
   * neither callback runs returns the earlier value.
   */
  private Object result;

  @Before
  public void setUp() throws Exception {
    server = BookServer.start();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /** Runs one search for a page of two threads, as the thread list does, on this thread. */
  private Object search(int page) {
    TiebaSearchTask task = new TiebaSearchTask() {
      @Override
      public void onSuccess(TBSearchResults results) {
        result = results.getPosts();
      }

      @Override
      public void onError(ErrorResult error) {
        result = error;
      }

      @Override
      protected void showLoading(boolean show) {
      }
    };
    // The word and the page size of 2 stay fixed between calls; only pn changes.
    task.getParams().setWord("推书+网盘");
    task.getParams().setRn(2);
    task.getParams().setPn(page);
    task.executeSync();
    return result;
  }

  @Test
  public void threadsComePagedWithCleanTitles() {
    // Trace with rn 2: page 1 holds two threads and page 2 the one left, so three threads match in
    // all.
    List<?> first = (List<?>) search(1);
    assertEquals(2, first.size());
    assertEquals("推书：《完美世界》全本 网盘分享", ((TBThread) first.get(0)).getTitle());
    assertEquals("求推书 有网盘链接吗", ((TBThread) first.get(1)).getTitle());
    List<?> second = (List<?>) search(2);
    assertEquals(1, second.size());
    // The second page's single thread is identified by its author's name.
    assertEquals("晚风", ((TBThread) second.get(0)).getAuthor().getName());
  }

  @Test
  public void anEmptyPageEndsInTheErrorBranch() {
    // With three threads at two per page, page 3 is empty. The test expects onError here rather
    // than onSuccess with an empty list.
    assertTrue(search(3) instanceof ErrorResult);
  }
}
