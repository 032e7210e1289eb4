/*
 * Drives BDBookSource against a local BookServer that is started fresh for every test. The tests
 * cover search by title, book details, the chapter list, chapter text, an update check after the
 * server gains a chapter, and a failing reply. Every source call answers through a listener, so
 * each test hands over a listener from calls and then waits in calls.await on the named callback,
 * casting the value it returns. Tests chain the helpers details() first and chapters() second, so
 * chapters() always gets the BDBook that details() returned.
 */
package com.lordarex.mibook.lib.uwjtp.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.Calls;
import com.lordarex.mibook.application.BookSearchManager;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.callback.ContentListener;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.model.callback.ProgressListener;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.uwjtp.response.BDBook;
import com.lordarex.mibook.lib.uwjtp.response.BDChapterContent;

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
public class BDBookSourceTest {

  /**
   * Gid of the one book the search returns. details() asks for the book by this gid alone, and the
   * tests compare results against it.
   */
  private static final String GID = "8610390703365969574";
  /**
   * One recorder shared by every callback in a test. Listeners made with calls.of and the
   * hand-written callback in chapters() both report into it, and await picks values out by
   * callback name.
   */
  private final Calls calls = new Calls();
  private BookServer server;
  private BDBookSource source;

  @Before
  public void setUp() throws Exception {
    // Started here and stopped in tearDown for every test, so each test talks to a newly started
    // server.
    server = BookServer.start();
    // The source is looked up by its key through the app's search manager. The cast throws
    // ClassCastException if that key gives a different source type.
    source = (BDBookSource) new BookSearchManager(RuntimeEnvironment.getApplication())
        .getSource("uwjtp");
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /**
   * Only the gid is set before fetchBookInfo. Callers use the book returned through onBookLoaded
   * rather than the one built here.
   */
  private BDBook details() {
    BDBook book = new BDBook();
    book.setGid(GID);
    source.fetchBookInfo(book, calls.of(BookLoadListener.class));
    return (BDBook) calls.await("onBookLoaded");
  }

  /**
   * Forwards onError and onChapterListLoaded to calls and ignores onLoading. Only
   * onChapterListLoaded is awaited, so an error reply leaves this helper with nothing to return.
   */
  private ChapterList chapters(BDBook book) {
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
  public void searchFindsTheBookByTitle() {
    // The query is part of the title 何以笙箫默. Exactly one match is expected, carrying the title,
    // author, GID and last chapter.
    source.fetchBookByName("笙箫", calls.of(ListCallback.class), false);
    List<?> books = (List<?>) calls.await("onListLoaded");
    assertEquals(1, books.size());
    BDBook book = (BDBook) books.get(0);
    assertEquals("何以笙箫默", book.getBookName());
    assertEquals("顾漫", book.getAuthor());
    assertEquals(GID, book.getGid());
    // This is the same title that chapterListHoldsEveryChapter finds at index 1 of the two
    // chapters.
    assertEquals("第二章 旧照片", book.getLastChapter());
  }

  @Test
  public void detailsComeFromTheChapterListReply() {
    BDBook book = details();
    assertEquals("何以笙箫默", book.getBookName());
    assertEquals("言情", book.getCategory());
    // The cast unboxes the Integer so the primitive assertEquals overload is chosen. A null count
    // would throw NullPointerException here instead of failing the assertion.
    assertEquals(2, (int) book.getChapter_count());
  }

  @Test
  public void chapterListHoldsEveryChapter() {
    ChapterList list = chapters(details());
    assertEquals(2, list.getCount());
    // Items are indexed from 0, so item 1 is the second and last of the two chapters.
    assertEquals("第二章 旧照片", list.getItem(1).getTitle());
  }

  @Test
  public void chapterTextArrivesWithoutMarkup() {
    BDBook book = details();
    // Asks for chapter index 0 of the list just loaded. The content arrives through
    // onContentLoaded.
    source.loadChapterList(book, chapters(book), 0, calls.of(ContentListener.class));
    ChapterContent content = (ChapterContent) calls.await("onContentLoaded");
    // The expected text is two plain lines, each ended by \n, with no tags left.
    assertEquals("超市里人不多，她推着车在货架之间慢慢走。\n转过一个弯，她看见了那个七年没有见过的人。\n",
        content.getContent(0));
  }

  @Test
  public void inlineTagsLeaveTheTextBesideThem() {
    BDBook book = details();
    Chapter chapter = chapters(book).getItem(0);
    // The content is built by hand from the first chapter's source link plus a tagged paragraph,
    // and processContent runs on it directly, so no server request is made for the text.
    BDChapterContent content = new BDChapterContent();
    content.setSrc(chapter.getSrcLink());
    content.setContent("<p>她笑了<span>，</span>走了。</p>");
    new ChapterContentLoadTask(source, book, chapter, source, calls.of(ContentListener.class))
        .processContent(content);
    // Trace: the comma inside the span stays on the line with 她笑了, and 走了。 follows on its own
    // line, each line ending in \n. processContent writes its result back into the same content
    // object, which is why the assertion reads content afterwards.
    assertEquals("她笑了，\n走了。\n", content.getContent());
  }

  @Test
  public void updateCheckSeesAnAddedChapter() {
    BookWrapper wrapper = new BookWrapper();
    wrapper.book = details();
    // The book is saved while it still has two chapters. The server then gains a third chapter
    // before processBooks runs on this one wrapper.
    source.getManager().saveBookInfo(wrapper.book);
    server.addChapter(GID, "第三章 雨天", "那天下着雨。");
    source.processBooks(Collections.singletonList(wrapper), calls.of(ProgressListener.class));
    // Waiting on onProgress first means the wrapper is only inspected after processBooks has
    // reported. The progress value expected is 0.
    assertEquals(0, calls.await("onProgress"));
    assertTrue(wrapper.hasUpdate);
    // The count goes from 2 after details() to 3 after the added chapter.
    assertEquals(3, (int) ((BDBook) wrapper.book).getChapter_count());
  }

  @Test
  public void aFailedReplyEndsInTheErrorBranch() {
    // From here every reply fails, so the search expects onError with code 500 instead of
    // onListLoaded.
    server.setFailing(true);
    source.fetchBookByName("笙箫", calls.of(ListCallback.class), false);
    assertEquals(500, ((ErrorResult) calls.await("onError")).getCode());
  }
}
