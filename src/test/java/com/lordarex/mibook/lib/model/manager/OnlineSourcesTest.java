/*
 * Runs the same tests once for each source name in sources(), each against a new local BookServer.
 * The tests cover keyword search, details and chapter list, chapter text and its offline copy, the
 * shelf update check and error codes. One Recorder class implements every callback type the
 * sources use, and waitFor polls its done flag while running the main looper. fetchBook must come
 * first in the reading and shelf tests, because it loads and keeps the details and chapter list
 * that later steps read.
 */
package com.lordarex.mibook.lib.model.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebView;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.callback.ContentListener;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.model.callback.ProgressListener;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.Source;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;
import com.lordarex.mibook.lib.model.loader.BookFileCache;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.sogou.source.SogouBookSource;
import com.lordarex.mibook.lib.zhuishu.update.ZhuishuBookSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import com.lordarex.mibook.application.BookSearchManager;

import java.util.List;
import java.util.Map;

import server.BookServer;

/** The zhuishu and sogou sources against the replacement book server (jobs 6, 33, 37, 39, 40). */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = MarsApplication.class)
public class OnlineSourcesTest {

  /**
   * Source id of the book both sources are expected to find; the unknown-book test uses a
   * different id to get its 404.
   */
  private static final String ID = "520da5d2dd2dfa6926000fc0";

  @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
  public static List<Object[]> sources() {
    // Each array is one constructor argument, which also becomes the test's display name through
    // {0}.
    return Arrays.asList(new Object[] {"zhuishu"}, new Object[] {"sogou"});
  }

  /**
   * Extends the ChapterListCallback class and implements the listener interfaces, so one object
   * can be passed to every call. Each result field stays null, or -1 for progress, until its
   * callback comes.
   */
  static class Recorder extends ChapterListCallback
      implements ListCallback, BookLoadListener, ContentListener, ProgressListener {
    /**
     * volatile so that the waiting test thread sees a write made on another thread.
     */
    volatile boolean done;
    List list;
    Book book;
    ChapterList chapters;
    ChapterContent content;
    ErrorResult error;
    int progress = -1;

    @Override
    public void onError(ErrorResult error) {
      this.error = error;
      done = true;
    }

    @Override
    public void onListLoaded(List list) {
      this.list = list;
      done = true;
    }

    @Override
    public void onBookLoaded(Book book) {
      this.book = book;
      done = true;
    }

    @Override
    public void onChapterListLoaded(ChapterList chapters) {
      this.chapters = chapters;
      done = true;
    }

    /**
     * Ignored; the tests wait for onContentSaved instead, so text is read only after it has been
     * stored.
     */
    @Override
    public void onContentLoaded(ChapterContent content) {
    }

    @Override
    public void onContentSaved(ChapterContent content) {
      this.content = content;
      done = true;
    }

    @Override
    public void onProgress(int progress) {
      this.progress = progress;
      done = true;
    }

    @Override
    public void onLoading(boolean loading) {
    }
  }

  private final String name;
  private BookServer server;
  /**
   * Set when a test stops the server itself, so that stop() does not stop it a second time.
   */
  private boolean stopped;
  private BookSearchManager manager;
  private BaseBookManager source;

  public OnlineSourcesTest(String name) {
    this.name = name;
  }

  @Before
  public void start() throws Exception {
    server = BookServer.start();
    manager = new BookSearchManager(RuntimeEnvironment.getApplication());
    source = manager.getSource(name);
  }

  @After
  public void stop() {
    if (!stopped) {
      server.stop();
    }
    // Clears the property the offline test sets, so the next test starts without it.
    System.clearProperty(BookServer.SETTING);
  }

  private static Recorder waitFor(Recorder recorder) throws InterruptedException {
    // Up to 1000 rounds of 10 ms, about ten seconds.
    for (int i = 0; i < 1000 && !recorder.done; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(10);
    }
    assertTrue("no callback came", recorder.done);
    return recorder;
  }

  private static String text(ChapterContent content) {
    // Reads the whole content from offset 0 over its full length, rather than one page.
    return content.getContent(0, content.getContentLength());
  }

  /** Fetches the book's details and chapter list, which the source keeps. */
  private Book fetchBook() throws InterruptedException {
    Recorder r = new Recorder();
    source.getBookInfo(new Source(name, ID), r);
    Book book = waitFor(r).book;
    r = new Recorder();
    manager.fetchChapterList(book, r);
    assertEquals(3, waitFor(r).chapters.getCount());
    return book;
  }

  @Test
  public void aKeywordSearchFindsTheMatchingBook() {
    Recorder r = new Recorder();
    // The results are read right after the call with no waiting, so the search is expected to call
    // back before fetchBookByUrl returns.
    source.fetchBookByUrl("完美", r, true);
    assertEquals(1, r.list.size());
    assertEquals("完美世界", ((Book) r.list.get(0)).getBookName());
  }

  @Test
  public void detailsChaptersAndTextAreKeptForReadingOffline() throws Exception {
    Book book = fetchBook();
    assertEquals("辰东", book.getAuthor());
    Recorder r = new Recorder();
    manager.loadChapterList(book, r);
    ChapterList chapters = waitFor(r).chapters;
    assertEquals("第二章 石碑", chapters.getItem(1).getTitle());
    r = new Recorder();
    manager.loadChapterContent(book, chapters, 1, r);
    String text = text(waitFor(r).content);
    assertTrue(text, text.contains("无字的石碑"));

    // The server goes away; the base URLs still point at its port.
    String url = server.getUrl();
    // The URL is taken before stopping. Nothing listens afterwards, so every read below must come
    // from what the first pass kept.
    server.stop();
    stopped = true;
    // The property named by BookServer.SETTING carries the old URL; stop() clears it at the end.
    System.setProperty(BookServer.SETTING, url);
    // Reads the kept details straight from the source's file cache, which needs the cast to
    // BookFileCache.
    assertEquals("辰东", ((BookFileCache) source).readCachedBook(book).getAuthor());
    r = new Recorder();
    manager.loadChapterList(book, r);
    chapters = waitFor(r).chapters;
    r = new Recorder();
    manager.loadChapterContent(book, chapters, 1, r);
    assertEquals(text, text(waitFor(r).content));
  }

  @Test
  public void theShelfCheckReportsChaptersAddedOnTheServer() throws Exception {
    BookWrapper wrapper = new BookWrapper();
    wrapper.book = fetchBook();
    // Kept as a book put on the shelf is.
    manager.saveBookInfo(wrapper.book);
    assertFalse(source.isValid(wrapper));

    server.addChapter(ID, "第四章 远方", "山外的路很长。");
    Recorder r = new Recorder();
    // processBook takes the wrapper's position, 0, which comes back as the progress value.
    source.processBook(wrapper, 0, r);
    assertEquals(0, waitFor(r).progress);
    assertTrue(wrapper.hasUpdate);
  }

  @Test
  public void anUnknownBookAndAServerErrorEndInOnError() throws Exception {
    Recorder r = new Recorder();
    source.getBookInfo(new Source(name, "nosuchbook"), r);
    // An unknown id yields the server's 404 code in onError.
    assertEquals(404, waitFor(r).error.getCode());

    server.setFailing(true);
    r = new Recorder();
    source.fetchBookByUrl("完美", r, true);
    // Checked without waiting, as in the search test.
    assertEquals(500, r.error.getCode());
  }
}
