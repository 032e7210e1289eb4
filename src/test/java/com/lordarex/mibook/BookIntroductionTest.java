/*
 * Drives the book details screen under Robolectric against a BookServer that is started before
 * each test and stopped after it. Every test starts from search, which goes from the launcher to
 * the homepage, the search page, the engine dialog and the browser. It then downloads the result
 * page itself and follows its first link into a BookIntroduction. The read and
 * readFromTheDirectory helpers build the ReadingActivity that the details screen started, so they
 * must come right after a click that starts the reader. The shelf and the reading records live in
 * the app singleton across tests, so the tests read the current shelf state instead of assuming
 * it.
 */
package com.lordarex.mibook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lordarex.libcomm.request.UrlProvider;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.fragment.ShelfTest;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BookServer;

/** The details screen of a book that a search in the browser leads to (jobs 37-43). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchPageTest.ShadowSearch.class)
public class BookIntroductionTest {

  BookServer server;
  BookIntroduction intro;

  @Before
  public void setUp() throws Exception {
    server = BookServer.start();
    StartAppTest.setLaunches(2);
    // 百度搜索 finds the uwjtp book.
    intro = search(0, "完美");
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /**
   * From the launcher: the homepage's search with the engine picked from its menu, then the first
   * link of the result page that the browser shows, which opens the book's details.
   */
  public static BookIntroduction search(int engine, String keyword) throws Exception {
    // The last screen that launch brings up is cast to Homepage, so the cast fails if the launch
    // ends on any other screen.
    List<ActivityController<?>> screens = StartAppTest.launch();
    Homepage home = (Homepage) screens.get(screens.size() - 1).get();
    shadowOf(home).clickMenuItem(R.id.action_search);
    // Robolectric only records started activities, so each screen is built from the intent that
    // the screen before it started.
    SearchPage page = Robolectric.buildActivity(SearchPage.class, shadowOf(home).getNextStartedActivity()).setup().get();
    // Menu item 1 opens the engine chooser; idling lets that dialog show before getLatestDialog
    // reads it.
    shadowOf(page).clickMenuItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    // engine is the row in that dialog: 0 for the uwjtp search in setUp, 2 for the leidian search.
    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(engine);
    page.searchEdit.setText(keyword);
    page.findViewById(R.id.sp_search).performClick();
    MainActivity browser = Robolectric.buildActivity(MainActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    String url = shadowOf(browser.webView).getLastLoadedUrl();
    // The shadow web view fetches nothing, so the test downloads the loaded URL itself, after
    // passing it through UrlProvider.redirect, and decodes it as UTF-8.
    String html = new String(new URL(UrlProvider.redirect(url)).openStream().readAllBytes(), "UTF-8");
    // Only the first href attribute is used, and assertTrue fails when the page has no link.
    Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
    assertTrue(link.find());
    String book = URI.create(url).resolve(link.group(1).replace("&amp;", "&")).toString();
    // Calling the client's shouldOverrideUrlLoading directly does what tapping the link would do,
    // and the browser is expected to start the details screen from it.
    shadowOf(browser.webView).getWebViewClient().shouldOverrideUrlLoading(browser.webView, book);
    BookIntroduction intro = Robolectric.buildActivity(BookIntroduction.class,
        shadowOf(browser).getNextStartedActivity()).setup().get();
    // The details arrive asynchronously, and book stays null until they are loaded.
    ShelfTest.await(() -> intro.book != null);
    return intro;
  }

  /** Opens the reader that the screen started and waits for the chapter ("n/m章", or its start) to show. */
  static ReadingActivity read(BookIntroduction intro, String chapter) throws Exception {
    // The click that starts the reader may post its work, so the looper runs before the started
    // intent is read.
    shadowOf(Looper.getMainLooper()).idle();
    ReadingActivity reader = Robolectric.buildActivity(ReadingActivity.class,
        shadowOf(intro).getNextStartedActivity()).setup().get();
    // The chapter is matched as a prefix, so "1/3章" matches a longer label. A non-empty page index
    // means the first page has been laid out.
    ShelfTest.await(() -> reader.chapterIndexView.getText().toString().startsWith(chapter)
        && reader.pageIndexView.getText().length() > 0);
    return reader;
  }

  /** Picks the chapter from the screen's directory and reads it. */
  public static ReadingActivity readFromTheDirectory(BookIntroduction intro, int index, String chapter) throws Exception {
    // The dialog seen before the click is kept, so the wait below only ends for a new directory
    // dialog and not for one left from an earlier call.
    AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
    intro.findViewById(R.id.bd_category).performClick();
    ShelfTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
    // index is zero-based: index 2 is the chapter shown as "3/3章".
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    return read(intro, chapter);
  }

  String text(int id) {
    return ((TextView) intro.findViewById(id)).getText().toString();
  }

  /**
   * The looper runs first because a click may start its activity from posted work.
   */
  Intent next() {
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(intro).getNextStartedActivity();
  }

  @Test
  public void job37And42TheDetailsAndTheAuthorsOtherBooksAreShown() throws Exception {
    assertEquals(View.VISIBLE, intro.findViewById(R.id.bd_book_name).getVisibility());
    assertEquals("完美世界", text(R.id.bd_book_name));
    assertEquals("辰东", text(R.id.bd_author));
    assertEquals("玄幻", text(R.id.bd_class));
    assertEquals("第三章 出山", text(R.id.bd_lastchapter));
    assertEquals("大山深处的小村里，一个孩子在石碑下长大，有一天他要走出群山。", text(R.id.bd_intro));
    // The server has no other book of this author, so the list ends empty.
    ShelfTest.await(() -> text(R.id.tv_loading_result).equals("列表为空"));
  }

  @Test
  public void job38AddToAndRemoveFromTheShelf() {
    // The book id is the key that the shelf store is checked with after each click.
    String id = intro.miBook.getBookId();
    // The stores outlive a test, so another test may have shelved the book.
    boolean shelved = MiConfigSingleton.getInstance().bookManager.getBookItem(id) != null;
    // Two rounds toggle the shelf and then restore it, so the store ends as it was found. For
    // example: not shelved, the label reads "加入书架", a click adds the book, the label turns to
    // "移出书架", and a second click removes it.
    for (int i = 0; i < 2; i++) {
      assertEquals(shelved ? "移出书架" : "加入书架", text(R.id.bd_bookrack));
      intro.findViewById(R.id.bd_bookrack).performClick();
      shelved = !shelved;
      assertEquals(shelved, MiConfigSingleton.getInstance().bookManager.getBookItem(id) != null);
    }
  }

  @Test
  public void job39And40AUwjtpAndALeidianBookAreReadFromTheStartOrFromTheDirectory() throws Exception {
    // Another test may have shelved the book: it goes, so that leaving the reader offers to add it.
    if (text(R.id.bd_bookrack).equals("移出书架")) {
      intro.findViewById(R.id.bd_bookrack).performClick();
    }
    // With the book off the shelf, leaving the reader asks about adding it; the dialog's title is
    // checked.
    ReadingActivity reader = read(clickRead(intro), "1/3章");
    reader.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("加入书架", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    // The record's chapter index is zero-based while the label is one-based: directory row 2,
    // label "3/3章", record index 2.
    MiReadingRecord record = readFromTheDirectory(intro, 2, "3/3章").readingRecord;
    assertEquals(2, record.getChapterIndex());

    // 雷电搜索 finds the leidian book.
    BookIntroduction leidian = search(2, "顾漫");
    assertEquals("何以笙箫默", leidian.book.getBookName());
    read(clickRead(leidian), "1/2章");
    readFromTheDirectory(leidian, 1, "2/2章");
  }

  /**
   * Returns the same screen so the click can be chained straight into read.
   */
  static BookIntroduction clickRead(BookIntroduction intro) {
    intro.findViewById(R.id.bd_reading).performClick();
    return intro;
  }

  @Test
  public void job41ACachedBookIsReadWithTheServerGone() throws Exception {
    // The cache button asks for confirmation, and the positive button starts caching. The
    // assertion below shows the book also ends up on the shelf.
    intro.findViewById(R.id.bd_store).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(MiConfigSingleton.getInstance().bookManager.getBookItem(intro.miBook.getBookId()) != null);
    // The button's label turns to "已缓存" only once caching has finished.
    ShelfTest.await(() -> text(R.id.bd_store).equals("已缓存"));

    // The base URLs still point at the stopped server's port.
    String url = server.getUrl();
    server.stop();
    // From here nothing answers at url, so reading both the first chapter and the directory pick
    // must be served from the cache.
    System.setProperty(BookServer.SETTING, url);
    read(clickRead(intro), "1/3章");
    readFromTheDirectory(intro, 2, "3/3章");
  }

  @Test
  public void job43TheSourceAndForumPagesOpenInTheBrowser() {
    intro.findViewById(R.id.bd_source).performClick();
    Intent source = next();
    assertEquals(MainActivity.class.getName(), source.getComponent().getClassName());
    // The source button's own text is handed to the browser as its "CurrentUrl" extra.
    assertEquals(text(R.id.bd_source), source.getStringExtra("CurrentUrl"));
    shadowOf(intro).clickMenuItem(R.id.action_original_tieba);
    assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
  }
}
