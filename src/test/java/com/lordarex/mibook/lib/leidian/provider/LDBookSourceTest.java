/*
 * Drives the source registered under the name leidian against a local BookServer that is started
 * and stopped for each test. The tests cover search by author, book details, the chapter list,
 * chapter text with its cache, the shelf update check and the error path. The helpers chain these
 * steps: a chapter list needs a book whose details are loaded, and chapter text needs both. Every
 * step waits on the shared Calls recorder.
 */
package com.lordarex.mibook.lib.leidian.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.Calls;
import com.lordarex.mibook.application.BookSearchManager;
import com.lordarex.mibook.lib.leidian.response.LDBook;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.callback.ContentListener;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.model.callback.ProgressListener;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import server.BookServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MarsApplication.class)
public class LDBookSourceTest {

  /**
   * Source id expected for the single search hit; the other tests load this book directly.
   */
  private static final String ID = "4503724658160690265";
  /**
   * JUnit creates a new test instance for each test, so each test gets an empty recorder and no
   * callback names carry over from earlier tests.
   */
  private final Calls calls = new Calls();
  private BookServer server;
  private LDBookSource source;

  @Before
  public void setUp() throws Exception {
    server = BookServer.start();
    // The source comes from the app's own manager, so it is wired as in the app; the cast fails if
    // the name maps to another type.
    source = (LDBookSource) new BookSearchManager(RuntimeEnvironment.getApplication())
        .getSource("leidian");
  }

  @After
  public void tearDown() {
    server.stop();
  }

  private LDBook details() {
    LDBook book = new LDBook();
    book.setSourceId(ID);
    // Only the source id is set before fetching; callers use the book delivered to onBookLoaded,
    // not this object.
    source.fetchBookInfo(book, calls.of(BookLoadListener.class));
    return (LDBook) calls.await("onBookLoaded");
  }

  private ChapterList chapters(LDBook book) {
    // A hand-written callback is needed here because ChapterListCallback is a class, and a Proxy
    // can only implement interfaces.
    source.refreshBook(book, new ChapterListCallback() {
      public void onError(ErrorResult errorResult) {
        calls.on("onError", errorResult);
      }

      public void onChapterListLoaded(ChapterList cl) {
        calls.on("onChapterListLoaded", cl);
      }

      public void onLoading(boolean isLoading) {
      }
    }, false);
    return (ChapterList) calls.await("onChapterListLoaded");
  }

  @Test
  public void searchFindsTheBookByAuthor() {
    source.fetchBookByName("辰东", calls.of(ListCallback.class), false);
    List<?> books = (List<?>) calls.await("onListLoaded");
    assertEquals(1, books.size());
    LDBook book = (LDBook) books.get(0);
    assertEquals("完美世界", book.getBookName());
    assertEquals(ID, book.getSourceId());
  }

  @Test
  public void detailsComeFromTheBookPage() {
    LDBook book = details();
    assertEquals("完美世界", book.getBookName());
    assertEquals("辰东", book.getAuthor());
    assertEquals("玄幻", book.getCategory());
    assertEquals("连载中", book.getStatus());
    assertEquals("第三章 出山", book.getLastChapter());
  }

  @Test
  public void chapterListHoldsEveryChapter() {
    ChapterList list = chapters(details());
    assertEquals(3, list.getCount());
    // Indexes are zero-based, so item 1 is the second chapter.
    assertEquals("第二章 石碑", list.getItem(1).getTitle());
  }

  @Test
  public void chapterTextArrivesAsPlainParagraphsAndIsKept() {
    LDBook book = details();
    ChapterList list = chapters(book);
    // Index 2 is the third chapter; only the first content page, index 0, is compared.
    source.loadChapterList(book, list, 2, calls.of(ContentListener.class));
    ChapterContent content = (ChapterContent) calls.await("onContentLoaded");
    assertEquals("秋天到了，村长把一张兽皮地图交给石头。\n“山外很大，”村长说，“记得回来。”",
        content.getContent(0));

    // Read again while the server fails, the text comes from the cache.
    calls.seen.clear();
    server.setFailing(true);
    // The earlier onContentLoaded entry was cleared just above, so the await below waits for this
    // second load instead of returning the first result.
    source.loadChapterList(book, list, 2, calls.of(ContentListener.class));
    assertEquals(content.getContent(0),
        ((ChapterContent) calls.await("onContentLoaded")).getContent(0));
  }

  @Test
  public void updateCheckSeesAnAddedChapter() {
    BookWrapper wrapper = new BookWrapper();
    wrapper.book = details();
    // Stores the details as a shelf book would hold them, before the server gains a chapter.
    source.getManager().saveBookInfo(wrapper.book);
    server.addChapter(ID, "第四章 新的山", "山外还有山。");
    source.processBooks(Collections.singletonList(wrapper), calls.of(ProgressListener.class));
    // The expected progress value is 0, the position of the single wrapper in the list.
    assertEquals(0, calls.await("onProgress"));
    assertTrue(wrapper.hasUpdate);
    // The added chapter both marks an update and becomes the book's last chapter.
    assertEquals("第四章 新的山", wrapper.book.getLastChapter());
  }

  @Test
  public void aFailedReplyEndsInTheErrorBranch() {
    server.setFailing(true);
    source.fetchBookByName("辰东", calls.of(ListCallback.class), false);
    // The failing server's status code reaches the listener as the ErrorResult code.
    assertEquals(500, ((ErrorResult) calls.await("onError")).getCode());
  }
}
