/*
 * Tests the homepage shelf tab against a book server that the whole class shares. Before each
 * test, setUp makes sure the searched online book is on the shelf and has a read first chapter. It
 * then writes a small TXT file and adds it as a local book, launches the app to the homepage and
 * waits until the shelf fragment has its books. The helpers find a book's row through its index in
 * the book manager, open the book's long-press menu and pick an item by position, confirm dialogs,
 * and read the next activity the homepage started. await runs the main looper while background
 * threads work, and it fails the test if its condition never holds. The app's stores persist
 * between tests, so the code must handle a book that is already present.
 */
package com.lordarex.mibook.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lordarex.mibook.ArchiveListActivity;
import com.lordarex.mibook.BookIntroduction;
import com.lordarex.mibook.BookIntroductionTest;
import com.lordarex.mibook.CoverSwitchActivity;
import com.lordarex.mibook.GuideActivity;
import com.lordarex.mibook.Homepage;
import com.lordarex.mibook.R;
import com.lordarex.mibook.ReadingActivity;
import com.lordarex.mibook.SearchPageTest;
import com.lordarex.mibook.StartAppTest;
import com.lordarex.mibook.application.BookSearchManager;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.Calls;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.service.PollingService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import server.BookServer;

/**
 * The shelf tab of Homepage with a uwjtp book added from the details screen that search leads to,
 * and a local TXT book (jobs 4-15, 17).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchPageTest.ShadowSearch.class)
public class ShelfTest {

  /**
   * The server-side key under which addChapter extends the online book. The app's own book ids
   * differ from it, as the checks below show.
   */
  static final String ID = "520da5d2dd2dfa6926000fc0";
  // One server for the class: its books grow as the app's stores, which outlive a test, remember.
  static BookServer server;
  /**
   * Reassigned after a simulated restart, because onCreate builds a new manager.
   */
  BookSearchManager books;
  Homepage home;
  BookRackFragment shelf;
  BookWrapper online, local;
  File txt;

  /** Runs the main looper until the condition holds (background tasks go on meanwhile). */
  public static void await(Callable<Boolean> condition) throws Exception {
    // 3000 rounds of an idle plus a 10 ms sleep wait at least 30 seconds. A condition that throws
    // ends the wait at once.
    for (int i = 0; i < 3000 && !condition.call(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    // The condition is checked one last time, so a condition that became true on the final round
    // still passes.
    assertTrue("condition never held", condition.call());
  }

  @BeforeClass
  public static void startServer() throws Exception {
    server = BookServer.start();
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  @Before
  public void setUp() throws Exception {
    StartAppTest.setLaunches(2);
    BookIntroduction intro = BookIntroductionTest.search(0, "完美");
    // The stores outlive a test, so the book may be on the shelf already.
    if (((TextView) intro.findViewById(R.id.bd_bookrack)).getText().toString().equals("加入书架")) {
      intro.findViewById(R.id.bd_bookrack).performClick();
    }
    // Reading its first chapter from the directory keeps the book's chapter list.
    BookIntroductionTest.readFromTheDirectory(intro, 0, "1/");
    books = MiConfigSingleton.getInstance().bookManager;
    // The shelf entry is looked up by the book id that the details screen was opened with.
    online = books.getBookWrapper(intro.getIntent().getStringExtra("BookId"));
    txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "完美世界.txt");
    Files.write(txt.toPath(), "第一章 上山\n山路很长。\n第二章 下山\n天黑了。\n".getBytes("UTF-8"));
    Calls calls = new Calls();
    // The search reports through a callback, so Calls records it and await blocks until
    // onBookFound fires.
    books.searchLocal(txt.getPath(), calls.of(BookSearchManager.SearchCallback.class));
    local = (BookWrapper) calls.await("onBookFound");
    openHomepage();
  }

  /** Launches the app and waits for the shelf tab of the homepage it lands on. */
  void openHomepage() throws Exception {
    List<ActivityController<?>> screens = StartAppTest.launch();
    home = (Homepage) screens.get(screens.size() - 1).get();
    // The tag is the one FragmentPagerAdapter gives the page at index 0 of the homepage pager.
    shelf = (BookRackFragment) home.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + R.id.vp_homepage + ":0");
    // books stays null until the fragment has loaded the shelf.
    await(() -> shelf.books != null);
  }

  GridView grid() {
    return (GridView) shelf.getView().findViewById(R.id.br_list);
  }

  int pos(BookWrapper wrapper) {
    // The index in the manager's list is used as the grid position. A value of -1 means the book
    // has left the shelf.
    return books.getBookWrappers().indexOf(wrapper);
  }

  View row(BookWrapper wrapper) {
    GridView grid = grid();
    grid.measure(1000, 4000);
    grid.layout(0, 0, 1000, 4000);
    // Subtracting the first visible position turns an adapter position into a child index, and the
    // tall layout makes every row a child.
    return grid.getChildAt(pos(wrapper) - grid.getFirstVisiblePosition());
  }

  AlertDialog menu(BookWrapper wrapper, int item) {
    // Calls the long-click listener directly, as a long press would. The menu dialog appears only
    // after the looper idles.
    grid().getOnItemLongClickListener().onItemLongClick(grid(), null, pos(wrapper), 0);
    shadowOf(Looper.getMainLooper()).idle();
    // Items are picked by index. In these tests, 0 pins, 1 removes, 2 archives, 3 opens the
    // details or the cover screen, 4 starts or cancels caching and 5 clears the cache.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    shadowOf(Looper.getMainLooper()).idle();
    // Returns the dialog that the chosen item opened. If the item opened none, this is still the
    // menu.
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  void confirm() {
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  Intent next() {
    return shadowOf(home).getNextStartedActivity();
  }

  @Test
  public void job4TheViewModeSwitchesAndIsKept() {
    shelf.getView().findViewById(R.id.iv_view_layout).performClick();
    assertTrue(grid().getAdapter() == shelf.gridAdapter);
    // The first click stores mode 1 and the second stores 0, so the switch alternates between grid
    // and list and keeps the choice.
    assertEquals(1, MiConfigSingleton.getInstance().getBookrackMode());
    shelf.getView().findViewById(R.id.iv_view_layout).performClick();
    assertTrue(grid().getAdapter() == shelf.listAdapter);
    assertEquals(0, MiConfigSingleton.getInstance().getBookrackMode());
  }

  @Test
  public void job5ATapContinuesReadingAndAMissingFileOffersDeletion() {
    // A saved record at chapter index 2 makes the tap resume there, and the record travels in the
    // intent.
    MiReadingRecord record = new MiReadingRecord();
    record.setSourceString(online.mibook.getSourceString());
    record.setChapterIndex(2);
    books.saveReadingRecord(record);
    grid().performItemClick(null, pos(online), 0);
    Intent intent = next();
    assertEquals(ReadingActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(2, ((MiReadingRecord) intent.getParcelableExtra("intent_reading_record")).getChapterIndex());

    // With the file gone, the tap starts nothing and asks about deleting the book instead.
    // Confirming removes it from the shelf.
    assertTrue(txt.delete());
    grid().performItemClick(null, pos(local), 0);
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(next());
    confirm();
    assertEquals(-1, pos(local));
  }

  @Test
  public void job6APullShowsTheBadgeAndCountOfNewChapters() throws Exception {
    MiReadingRecord record = new MiReadingRecord();
    record.setSourceString(online.mibook.getSourceString());
    books.saveReadingRecord(record);
    await(() -> row(online) != null);
    // The count is taken before the server adds a chapter. For 3 chapters the row must then read
    // "1/4+", where the + marks new chapters.
    int size = online.chapterSize;
    server.addChapter(ID, "第四章 远方", "山外的路很长。");
    // Calls the pull-to-refresh handler directly, as a pull on the grid would.
    shelf.onRefreshStarted(grid());
    await(() -> row(online).findViewById(R.id.iv_update_sign).getVisibility() == View.VISIBLE);
    assertEquals("1/" + (size + 1) + "+", ((TextView) row(online).findViewById(R.id.tv_reading_record)).getText().toString());
  }

  @Test
  public void job7PinAndUnpin() {
    menu(local, 0);
    assertTrue(local.item.isFlagTop());
    // A pinned book moves to the front of the shelf. The second pick of the same item unpins it.
    assertEquals(0, pos(local));
    menu(local, 0);
    assertFalse(local.item.isFlagTop());
  }

  @Test
  public void job8RemoveFromTheShelf() {
    menu(online, 1);
    confirm();
    assertEquals(-1, pos(online));
    // Removal takes the book off both the shelf list and the stored book items.
    assertNull(books.getBookItem(online.mibook.getBookId()));
  }

  @Test
  public void job9And10ArchiveUnderNewAndExistingTagsThenManageTheArchive() throws Exception {
    // The archive dialog is reached through the root view of its tag field, so that its own
    // confirm button can be clicked.
    View dialog = menu(online, 2).findViewById(R.id.et_ud_tag).getRootView();
    ((EditText) dialog.findViewById(R.id.et_ud_tag)).setText("收藏");
    dialog.findViewById(R.id.tv_ud_confirm).performClick();
    assertEquals(-1, pos(online));
    GridView tags = (GridView) menu(local, 2).findViewById(R.id.gv_tags);
    // Tag 0 is the one just created, so archiving the local book under it brings its count to 2.
    tags.performItemClick(null, 0, 0);
    assertEquals(-1, pos(local));
    assertEquals(2, books.getArchiveTags().get(0).count);

    // Job 10: the archive opened from the shelf panel lists both books under the tag.
    shelf.getView().findViewById(R.id.iv_file_layout).performClick();
    Intent open = next();
    assertEquals(ArchiveListActivity.class.getName(), open.getComponent().getClassName());
    ArchiveListActivity archive = Robolectric.buildActivity(ArchiveListActivity.class, open).setup().get();
    android.widget.ListView list = (android.widget.ListView) archive.findViewById(android.R.id.list);
    list.measure(1000, 2000);
    list.layout(0, 0, 1000, 2000);
    assertEquals(2, list.getCount());
    // The order of the archive list is not fixed, so the online book's row is found by name.
    int at = ((com.lordarex.mibook.lib.model.data.MiArchiveBookItem) list.getItemAtPosition(0))
        .getBookName().equals(online.mibook.getBookName()) ? 0 : 1;
    list.performItemClick(null, at, 0);
    assertEquals(ReadingActivity.class.getName(),
        shadowOf(archive).getNextStartedActivity().getComponent().getClassName());

    list.getChildAt(at).findViewById(R.id.iv_popup_hint).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Item 2 of an archived row's menu puts the book back on the shelf, leaving one archived row.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
    assertNotNull(books.getBookWrapper(online.mibook.getBookId()));
    assertEquals(1, list.getAdapter().getCount());
    // The adapter changed, so a new layout pass is needed before child 0 exists.
    list.measure(1000, 2000);
    list.layout(0, 0, 1000, 2000);
    list.getChildAt(0).findViewById(R.id.iv_popup_hint).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Confirming deletes the last archived book, which leaves the tag with a count of 0.
    confirm();
    assertEquals(0, list.getAdapter().getCount());
    assertEquals(0, books.getArchiveTags().get(0).count);
  }

  @Test
  public void job11To13CacheABookWithProgressCancelClearAndCacheAll() throws Exception {
    // The added chapters 4 to 399 make caching long enough to be seen in progress and cancelled
    // part of the way through.
    for (int i = 4; i < 400; i++) {
      server.addChapter(ID, "第" + i + "章", "正文" + i);
    }
    menu(online, 4);
    // Caching is seen both in the wrapper's state and in the status text on the row.
    await(() -> online.isCaching && online.cacheIndex > 0);
    await(() -> ((TextView) row(online).findViewById(R.id.tv_cache_status)).getText().toString().startsWith("缓存中..."));
    // Picking the same item again while caching cancels it. Part of the book stays cached.
    menu(online, 4);
    await(() -> !online.isCaching);
    assertTrue(online.cacheIndex < 398);
    assertTrue(online.hasCache);

    menu(online, 5);
    confirm();
    assertNull(books.getCacheItem(online.book));

    // With the chapter list cleared and none to be had, cache-all passes the book over and ends.
    server.setFailing(true);
    try {
      shelf.getView().findViewById(R.id.iv_cacheall_layout).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // Item 1 of the cache-all dialog starts the run, and cachingAll stays true until it ends.
      shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
      await(() -> !shelf.cachingAll);
    } finally {
      server.setFailing(false);
    }
    shelf.getView().findViewById(R.id.iv_cacheall_layout).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    assertTrue(shelf.cachingAll);
    await(() -> !shelf.cachingAll);
    // With the server working again, the second run leaves a cache for the online book.
    assertNotNull(books.getCacheItem(online.book));
  }

  @Test
  public void job14ChangeTheCoverOfALocalBook() throws Exception {
    menu(local, 3);
    Intent intent = next();
    assertEquals(CoverSwitchActivity.class.getName(), intent.getComponent().getClassName());
    CoverSwitchActivity covers = Robolectric.buildActivity(CoverSwitchActivity.class, intent).setup().get();
    GridView grid = (GridView) covers.findViewById(R.id.gv_covers);
    await(() -> grid.getAdapter() != null);
    // The last cover in the grid is picked, and its asset path is checked after saving.
    int last = grid.getAdapter().getCount() - 1;
    grid.performItemClick(null, last, 0);
    shadowOf(covers).clickMenuItem(R.id.action_save);
    assertEquals("assets://book_cover_txt_2.png", local.getCover());
    assertTrue(covers.isFinishing());
  }

  @Test
  public void job15DetailsFromTheShelf() {
    menu(online, 3);
    Intent intent = next();
    assertEquals(BookIntroduction.class.getName(), intent.getComponent().getClassName());
    // The details intent carries the online book's source name and source id.
    assertEquals("uwjtp", intent.getStringExtra("SourceName"));
    assertEquals("4503724658160690265", intent.getStringExtra("SourceId"));
  }

  @Test
  public void job17ThePollingServiceNotifiesOfNewChapters() throws Exception {
    server.addChapter(ID, "第四章 远方", "山外的路很长。");
    // Runs a single start of the polling service, with flags 0 and start id 1.
    Robolectric.buildService(PollingService.class).create().startCommand(0, 1);
    NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // Exactly one notification is expected, for the only book that gained a chapter.
    await(() -> shadowOf(nm).size() == 1);
    assertEquals("《完美世界》有更新啦！", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
  }

  @Test
  public void job1And17AfterARestartEveryRowShowsItsBookAndTheUpdateCheckPollsIt() throws Exception {
    // The first launch of a version goes through the guide and puts the sample books on the shelf.
    StartAppTest.setLaunches(1);
    List<ActivityController<?>> screens = StartAppTest.launch();
    GuideActivity guide = (GuideActivity) screens.get(screens.size() - 1).get();
    ((android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(4);
    guide.findViewById(R.id.guide_btn).performClick();
    Robolectric.buildActivity(Homepage.class, shadowOf(guide).getNextStartedActivity()).setup();

    // A new start of the app reads the shelf from storage.
    MiConfigSingleton.getInstance().onCreate();
    books = MiConfigSingleton.getInstance().bookManager;
    openHomepage();
    // Both sample books must be back after the shelf is reread from storage.
    assertNotNull(books.getBookWrapper("ld_4503724658160690265"));
    assertNotNull(books.getBookWrapper("ld_8610390703365969574"));
    for (BookWrapper wrapper : books.getBookWrappers()) {
      // Every test adds its own TXT file, which later tests no longer have.
      if (!wrapper.mibook.getSourceString().startsWith("txt|")) {
        assertNotNull(wrapper.mibook.getBookName(), wrapper.book);
        String shown = ((TextView) row(wrapper).findViewById(R.id.tv_url)).getText().toString();
        // Each row's text must end with its own book's last chapter, which shows that the row is
        // bound to the right book.
        assertTrue(shown, shown.endsWith(wrapper.book.getLastChapter()));
      }
    }
    // Adds a chapter under another server key, so that more than one shelf book now has an update.
    server.addChapter("50e66a55b57ff2f63c00005c", "第三章 雨", "雨下了一夜。");
    Robolectric.buildService(PollingService.class).create().startCommand(0, 1);
    NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // The check tells of the first updated book in shelf order.
    await(() -> shadowOf(nm).size() == 1);
    assertTrue(shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle().toString().endsWith("》有更新啦！"));
  }
}
