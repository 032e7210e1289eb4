/*
 * Opens the discovery, ranking, forum, app and history screens against one BookServer shared by
 * the whole class. Each test checks that the lists fill, page, retry after failures and start the
 * right screen when tapped. The lists fill from background loads, so waitFor spins the main looper
 * until a condition holds. rows then asserts the exact row count, footer excluded, so a late extra
 * page also fails. Books saved through MiConfigSingleton and the history file outlive a test, and
 * the history tests rely on that.
 */
package com.lordarex.mibook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.libmars.utils.FileUtils;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.data.MiUrlItem;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.storage.BookHistoryDao;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BookServer;

/** The discovery lists as the app opens them, books from the replacement server (jobs 24-32, 64). */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

  static BookServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = BookServer.start();
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  static Activity open(Class<? extends Activity> screen) {
    Activity activity = Robolectric.buildActivity(screen).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /** Runs the main looper until done, for five seconds at most. */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    // At most 500 rounds of 10 ms, which is about five seconds. It returns quietly on timeout, so
    // callers assert after it.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  /** Waits until the list holds n rows besides its footer. */
  static ListView rows(Activity activity, int n) throws InterruptedException {
    ListView list = (ListView) activity.findViewById(android.R.id.list);
    // The adapter counts the footer too; two books plus the footer give a count of 3 and two rows.
    waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() >= n);
    assertEquals(n, list.getAdapter().getCount() - list.getFooterViewsCount());
    return list;
  }

  /** Taps the footer twice, the second time while the next page loads; that page comes once. */
  static void loadMore(Activity activity, ListView list, int n) throws InterruptedException {
    // The footer is the adapter's last position; its view is built fresh from the adapter and
    // clicked directly.
    View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
    footer.performClick();
    footer.performClick();
    // The count is checked once, then again after settling, so a duplicate page that arrives late
    // from the second tap is caught.
    rows(activity, n);
    StartAppTest.settle();
    rows(activity, n);
  }

  static Intent tap(Activity activity, AbsListView list, int position) {
    // A null view is passed, and only the position picks the row.
    list.performItemClick(null, position, 0);
    return shadowOf(activity).getNextStartedActivity();
  }

  static void assertOpens(Class<?> screen, Intent intent) {
    assertEquals(screen.getName(), intent.getComponent().getClassName());
  }

  @Test
  public void recommendedBooksLoadMoreAndOpenTheDetails() throws Exception {
    Activity activity = open(RecommendActivity.class);
    ListView list = rows(activity, 2);
    loadMore(activity, list, 3);
    assertOpens(BookIntroduction.class, tap(activity, list, 0));
  }

  @Test
  public void aFailedFirstLoadIsTriedAgainFromTheFooter() throws Exception {
    List<Class<? extends Activity>> screens = Arrays.asList(RecommendActivity.class, TBThreadListActivity.class);
    // First-load sizes paired by index with the screens: 2 recommended books, 13 forum threads.
    int[] counts = {2, 13};
    for (int i = 0; i < counts.length; i++) {
      server.setFailing(true);
      Activity activity = open(screens.get(i));
      ListView list = (ListView) activity.findViewById(android.R.id.list);
      // With the server failing, the list holds only the footer, which offers "点击加载更多".
      waitFor(() -> list.getCount() == 1 && ((TextView) list.getAdapter().getView(0, null, list)
          .findViewById(R.id.tv_footer_text)).getText().toString().equals("点击加载更多"));
      // Lets the second forum search fail as well before the server recovers.
      StartAppTest.settle();
      server.setFailing(false);
      // Clicking the footer retries the first load, which must now give the full count.
      list.getAdapter().getView(0, null, list).performClick();
      rows(activity, counts[i]);
    }
  }

  @Test
  public void rankedBooksOpenTheDetails() throws Exception {
    Activity activity = open(RankingActivity.class);
    // Position 1 is the second ranked book.
    assertOpens(BookIntroduction.class, tap(activity, rows(activity, 2), 1));
  }

  @Test
  public void categoriesSiteRanksAndForumsOpenTheirPagesInTheBrowser() {
    // Each grid id is paired by index with the screen that holds it.
    int[] grids = {R.id.bs_boygridview, R.id.girl_month_rank, R.id.sh_rank};
    List<Class<? extends Activity>> screens = Arrays.asList(ClassificationActivity.class,
        RankActivity.class, RankHuangActivity.class);
    for (int i = 0; i < grids.length; i++) {
      Activity activity = open(screens.get(i));
      AbsListView grid = (AbsListView) activity.findViewById(grids[i]);
      Intent page = tap(activity, grid, 0);
      assertOpens(MainActivity.class, page);
      // The tapped item's own URL must reach the browser unchanged.
      assertEquals(((MiUrlItem) grid.getItemAtPosition(0)).getUrl(), page.getStringExtra("CurrentUrl"));
    }
  }

  @Test
  public void forumThreadsPageAndOpenInTheBrowser() throws Exception {
    Activity activity = open(TBThreadListActivity.class);
    ListView list = rows(activity, 13);
    // After 13 threads the footer is at position 13; clicking it loads the next page, which holds
    // one thread, for 14 in all.
    list.getAdapter().getView(13, null, list).performClick();
    rows(activity, 14);
    Intent thread = tap(activity, list, 0);
    assertOpens(MainActivity.class, thread);
    assertTrue(thread.getStringExtra("CurrentUrl").contains("100"));
  }

  @Test
  public void aRecommendedAppIsDownloadedAfterConfirmation() throws Exception {
    Activity activity = open(AppRecommendActivity.class);
    // The list holds one recommended app, and tapping it asks for confirmation before downloading.
    rows(activity, 1).performItemClick(null, 0, 0);
    shadowOf(Looper.getMainLooper()).idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    assertEquals(Uri.parse("http://apps.example/reader.apk"), shadowOf(shadowOf(manager).getRequest(0)).getUri());
  }

  /**
   * Uses the same id and book URL as BrowserTest, so the browser's book page and this saved book
   * match.
   */
  static void saveWebBook(String name) {
    MiBook book = new MiBook();
    book.setBookId("qd_100");
    book.setBookName(name);
    book.setUrl(BrowserTest.BOOK);
    MiConfigSingleton.getInstance().sourceManager.saveBook(book);
  }

  static void awaitToast(String text) throws InterruptedException {
    waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(text, ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aWebBookIsReadFromTheSearchResultsAndReplacesTheShelfSource() throws Exception {
    saveWebBook("完美世界");
    Activity activity = Robolectric.buildActivity(SearchResultsActivity.class,
        new Intent().putExtra("BookId", "qd_100")).setup().get();
    ListView list = (ListView) activity.findViewById(R.id.sr_list);
    waitFor(() -> list.getAdapter() != null);
    // The last row of the search results is chosen as the source to read from.
    list.performItemClick(null, list.getCount() - 1, 0);
    // A book not on the shelf is read from its source.
    activity.findViewById(R.id.sr_read).performClick();
    // peek waits for the start without consuming it, so getNextStartedActivity still returns it.
    waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent reader = shadowOf(activity).getNextStartedActivity();
    assertOpens(ReadingActivity.class, reader);
    assertEquals("qd_100", reader.getStringExtra("BookId"));
    ReadingActivity read = Robolectric.buildActivity(ReadingActivity.class, reader).setup().get();
    waitFor(() -> read.chapterIndexView.getText().toString().startsWith("1/"));
    assertTrue(read.chapterIndexView.getText().toString().startsWith("1/"));

    // The first add shelves the book. The second add finds it already there, asks, and on the
    // positive button replaces its source.
    activity.findViewById(R.id.sr_add).performClick();
    awaitToast("已成功加入书架");
    activity.findViewById(R.id.sr_add).performClick();
    waitFor(() -> ShadowDialog.getLatestDialog() != null);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    awaitToast("已成功替换来源书籍");
  }

  /** Taps the newest book of the reading history. */
  static Intent tapNewest(Activity history) {
    // The newest book is the list's last row.
    ListView books = (ListView) history.findViewById(android.R.id.list);
    return tap(history, books, books.getCount() - 1);
  }

  @Test
  public void aBookWhoseDetailsWereSeenIsReopenedFromTheHistoryAlsoAfterARestart() throws Exception {
    Activity store = open(RecommendActivity.class);
    Intent details = tap(store, rows(store, 2), 0);
    BookIntroduction intro = Robolectric.buildActivity(BookIntroduction.class, details).setup().get();
    // The details must have loaded before the history file is checked for the book id.
    waitFor(() -> intro.book != null);
    // The file that the history is read from after a restart.
    assertTrue(FileUtils.readFile(BookHistoryDao.getInstance().getContext(), BookHistoryDao.HISTORY_FILE)
        .contains(intro.miBook.getBookId()));
    Intent again = tapNewest(open(HistoryActivity.class));
    assertOpens(BookIntroduction.class, again);
    // The history must reopen the book with the same "SourceId" that the store passed.
    assertEquals(details.getStringExtra("SourceId"), again.getStringExtra("SourceId"));
  }

  @Test
  public void booksAndPagesAreReopenedFromTheHistory() {
    saveWebBook("斗破苍穹");
    // saveUrlHistory is given a one-item list holding the chapter page.
    MiConfigSingleton.getInstance().saveUrlHistory(Arrays.asList(new MiUrlItem("网页", BrowserTest.CHAPTER)));
    Activity activity = open(HistoryActivity.class);
    Intent fromBooks = tapNewest(activity);
    assertEquals(BrowserTest.BOOK, fromBooks.getStringExtra("CurrentUrl"));
    ((ViewPager) activity.findViewById(R.id.vp_content)).setCurrentItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    ListView web = (ListView) ((ViewPager) activity.findViewById(R.id.vp_content))
        .getChildAt(1).findViewById(android.R.id.list);
    assertEquals(BrowserTest.CHAPTER, tap(activity, web, 0).getStringExtra("CurrentUrl"));
  }
}
