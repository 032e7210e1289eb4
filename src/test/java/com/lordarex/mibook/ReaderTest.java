/*
 * Robolectric tests that open ReadingActivity the way the shelf does, then drive page turns, the
 * menu, directory and bookmark jumps, source switching, preloading, auto paging, style settings,
 * retry after a failed load and seeking in a local book. setUp starts a BookServer and loads one
 * book through BookSearchManager, saving its info. open builds a host activity and lets
 * MiNavigator start the reader, then builds ReadingActivity from the captured intent. The reader
 * fills its views later, so checks go through waitUntil and shows, which idle the main looper
 * until the chapter and page labels read as expected.
 */
package com.lordarex.mibook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.mibook.application.BookSearchManager;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.helper.MiNavigator;
import com.lordarex.mibook.lib.Calls;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.Source;
import com.lordarex.mibook.lib.model.data.abs.Book;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.BookServer;

/** The reader opened as the shelf opens it, on a book of the replacement server (jobs 53-63). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MiConfigSingleton.class)
public class ReaderTest {

  BookServer server;
  Book book;
  /**
   * The shelf-side record passed to MiNavigator; setUp gives it a fresh id and the book's name,
   * and preloadingAndLeavingAddTheBookToTheShelf looks the shelf up by that id.
   */
  MiBook mibook = new MiBook();
  ReadingActivity reader;
  /**
   * open replaces both reader and controller each time. The controller is kept so a test can take
   * the reader through pause, stop and destroy.
   */
  ActivityController<ReadingActivity> controller;

  static BookSearchManager manager() {
    return MiConfigSingleton.getInstance().bookManager;
  }

  /**
   * Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 seconds. A final
   * assertion checks the condition once more, so a timeout fails the test.
   */
  static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(10);
    }
    assertTrue(condition.getAsBoolean());
  }

  /** Loads the book and has its source keep it, as the details screen does before reading. */
  Book load(String sourceName, String id) {
    Calls calls = new Calls();
    // The listener comes from Calls, and await is given the callback name onBookLoaded; its result
    // is taken as the loaded book.
    manager().loadBook(new Source(sourceName, id), calls.of(BookLoadListener.class));
    Book loaded = (Book) calls.await("onBookLoaded");
    manager().saveBookInfo(loaded);
    return loaded;
  }

  @Before
  public void setUp() throws Exception {
    server = BookServer.start();
    // Every test reads this book unless it loads its own, as aFailedChapterLoadsWhenRetried and
    // aLocalBookSeeksWithTheProgressBar do; mibook keeps its id either way.
    book = load("zhuishu", "520da5d2dd2dfa6926000fc0");
    // Stores outlive a test, so each test reads a book of its own id.
    mibook.setBookId("b" + System.nanoTime());
    mibook.setBookName(book.getBookName());
  }

  @After
  public void tearDown() {
    server.stop();
    System.clearProperty(BookServer.SETTING);
  }

  /** Opens the book as the shelf does, at its saved record if there is one. */
  ReadingActivity open(String chapter) throws InterruptedException {
    MartianActivity host = Robolectric.buildActivity(MartianActivity.class).setup().get();
    // With a saved reading record the reader opens at that record; without one, openBook starts it
    // from the book. This is how a second open in a test returns to where the first reader was.
    if (manager().getReadingRecord(book) != null) {
      MiNavigator.openReading(host, mibook.getBookId(), manager().getReadingRecord(book));
    } else {
      MiNavigator.openBook(host, mibook, book);
    }
    // MiNavigator only queues the start on the host. Robolectric does not launch it, so the queued
    // intent is taken and used to build the reader.
    Intent intent = shadowOf(host).getNextStartedActivity();
    controller = Robolectric.buildActivity(ReadingActivity.class, intent).setup();
    reader = controller.get();
    // Returns once the expected chapter label and a page label show, so callers can act on the
    // page right away.
    shows(chapter);
    return reader;
  }

  void shows(String chapter) throws InterruptedException {
    // Waits for the exact chapter label, such as 1/3章, and for any non-empty page label.
    waitUntil(() -> reader.chapterIndexView.getText().toString().equals(chapter)
        && reader.pageIndexView.getText().length() > 0);
  }

  void touch(int action, float x) {
    // Every event is at y 200 with downTime and eventTime 0. The tests use x 300 as a right-side
    // tap that turns forward, x 160 as a middle tap that opens the menu, and drags from 100 to 300
    // or back again as swipes.
    reader.slidingLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 200, 0));
  }

  void click(int id) {
    reader.findViewById(id).performClick();
    // Idles so the click's posted work, such as a dialog or a mode switch, is done before the next
    // step.
    ShadowLooper.idleMainLooper();
  }

  /** What the reader does with a chapter picked in the directory. */
  void jumpTo(int chapter) {
    // Calls the reader's result handler directly with request code 201, the same code a directory
    // result arrives with. The chapter index is zero-based, so jumpTo(2) shows 3/3章.
    reader.handleActivityResult(201, new Intent().putExtra("intent_reading_chapter_index", chapter));
  }

  AlertDialog dialog() {
    ShadowLooper.idleMainLooper();
    // Idles first, so a dialog shown from a posted task exists. ShadowDialog returns the latest
    // dialog made, which could be an earlier one.
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  @Test
  public void pagesTurnByTapAndSwipeIntoTheNextChaptersAndReopenThere() throws Exception {
    open("1/3章");
    // A level of 45 on a scale of 50 is 90 percent, which the battery view has to show.
    Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50);
    // No real broadcast is sent, so every receiver registered for ACTION_BATTERY_CHANGED is called
    // directly.
    for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
      if (receiver.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED)) {
        receiver.broadcastReceiver.onReceive(reader, battery);
      }
    }
    touch(MotionEvent.ACTION_DOWN, 300);
    touch(MotionEvent.ACTION_UP, 300);
    shows("2/3章");
    // The tap at x 300 lands in chapter 2, which fits on a single page here.
    assertEquals("1/1页", reader.pageIndexView.getText().toString());
    assertEquals("90", reader.batteryView.getText().toString());
    touch(MotionEvent.ACTION_DOWN, 100);
    touch(MotionEvent.ACTION_MOVE, 300);
    touch(MotionEvent.ACTION_UP, 300);
    shows("3/3章");
    // A tap at x 160, in the middle, opens the menu instead of turning.
    touch(MotionEvent.ACTION_DOWN, 160);
    touch(MotionEvent.ACTION_UP, 160);
    assertFalse(reader.menuHidden);

    // The menu is open, so two presses are needed; the second brings up the dialog, and its
    // negative button leaves without adding the book to the shelf.
    reader.onBackPressed();
    reader.onBackPressed();
    dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(reader.isFinishing());
    // The first reader is destroyed before the second is built. The reopen has to land on chapter
    // 3, where the first reader stopped.
    controller.pause().stop().destroy();
    open("3/3章");
    // A short drag stays, and a cancelled drag leaves nothing behind for a drag back.
    touch(MotionEvent.ACTION_DOWN, 100);
    touch(MotionEvent.ACTION_MOVE, 130);
    touch(MotionEvent.ACTION_UP, 130);
    touch(MotionEvent.ACTION_DOWN, 100);
    touch(MotionEvent.ACTION_MOVE, 300);
    touch(MotionEvent.ACTION_CANCEL, 300);
    // From x 300 to 100 turns back one chapter, to 2/3章; only this drag counts.
    touch(MotionEvent.ACTION_DOWN, 300);
    touch(MotionEvent.ACTION_MOVE, 100);
    touch(MotionEvent.ACTION_UP, 100);
    shows("2/3章");
  }

  @Test
  public void scrollModeListsChaptersAndIsKept() throws Exception {
    open("1/3章");
    // Scroll mode shows the progress as 1/3 without 章, makes the content list visible and is kept
    // in the config.
    click(R.id.rd_mode);
    waitUntil(() -> reader.chapterProgressView.getText().toString().equals("1/3"));
    assertEquals(View.VISIBLE, reader.contentListView.getVisibility());
    assertTrue(MiConfigSingleton.getInstance().isScrollMode());
  }

  @Test
  public void theDirectoryAndBookmarksJumpToTheirPlaces() throws Exception {
    open("1/3章");
    // Marks the current chapter, index 0; the same button later unmarks it.
    click(R.id.rd_mark);
    assertTrue(reader.isChapterMarked(0));
    click(R.id.rd_directory);
    // The directory button queues ReadingDetailActivity, which is built from that intent.
    Intent intent = shadowOf(reader).getNextStartedActivity();
    ReadingDetailActivity detail = Robolectric.buildActivity(ReadingDetailActivity.class, intent).setup().get();
    android.widget.ListView chapters = (android.widget.ListView) detail.findViewById(android.R.id.list);
    waitUntil(() -> chapters.getCount() == 3);
    // Reverse order puts the last chapter first, so a click on item 0 returns index 2, the third
    // chapter.
    detail.findViewById(R.id.iv_reverse_order).performClick();
    chapters.performItemClick(null, 0, 0);
    assertEquals(2, shadowOf(detail).getResultIntent().getIntExtra("intent_reading_chapter_index", -1));
    // The detail's result goes back to the reader under request code 201, as the framework would
    // deliver it.
    shadowOf(reader).receiveResult(intent, 201, shadowOf(detail).getResultIntent());
    shows("3/3章");

    // After this call, the detail's result intent takes the reader back to the first chapter.
    detail.onLayoutChanged(0, 5000, 10000, 201);
    shadowOf(reader).receiveResult(intent, 201, shadowOf(detail).getResultIntent());
    shows("1/3章");
    click(R.id.rd_mark);
    assertFalse(reader.isChapterMarked(0));
  }

  @Test
  public void anotherSourceReadsOnInTheSameChapter() throws Exception {
    open("1/3章");
    click(R.id.rd_source);
    waitUntil(() -> ShadowDialog.getLatestDialog() != null);
    AlertDialog sources = dialog();
    // Picks whichever of the first two results is not the current source, so the click always
    // changes source.
    int other = reader.sourceIndex == 0 ? 1 : 0;
    shadowOf(sources).clickOnItem(other);
    String name = ((Book) reader.searchResults.get(other)).getSourceName();
    // The switch is done once the record's source string starts with the new source's name and a
    // bar, and the reader shows chapter 1 with a page.
    waitUntil(() -> reader.readingRecord.getSourceString().startsWith(name + "|")
        && reader.chapterIndexView.getText().toString().startsWith("1/") && reader.pageIndexView.getText().length() > 0);
  }

  @Test
  public void preloadingAndLeavingAddTheBookToTheShelf() throws Exception {
    open("1/3章");
    click(R.id.rd_preload);
    // Item 2 of the preload dialog starts caching. The test waits until the cache manager stops
    // running for this book.
    shadowOf(dialog()).clickOnItem(2);
    waitUntil(() -> !MiConfigSingleton.getInstance().cacheManager.isRunning(book));
    // With the server failing from here on, chapter 3 can only be shown from what the preload
    // kept.
    server.setFailing(true);
    jumpTo(2);
    shows("3/3章");
    reader.onBackPressed();
    // The positive button adds the book to the shelf before leaving, so its wrapper is found by
    // the MiBook id.
    dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertNotNull(manager().getBookWrapper(mibook.getBookId()));
    assertTrue(reader.isFinishing());
  }

  @Test
  public void autoPagingTurnsAtTheSpeedDraggedTo() throws Exception {
    open("1/3章");
    // A tap in the middle opens the menu with 自动翻页.
    touch(MotionEvent.ACTION_DOWN, 160);
    touch(MotionEvent.ACTION_UP, 160);
    click(R.id.rd_auto);
    assertTrue(reader.slidingLayout.isAutoSliding());
    // The speed bar runs from 5 to 50; a drag to its first third picks 20, off the default 10.
    View root = reader.getWindow().getDecorView();
    // A layout pass at 480 by 800 gives the speed bar a real width to compute x from.
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);
    View bar = reader.findViewById(R.id.rd_speed_bar);
    // x sits a third of the way along the track inside the padding: 5 + 45 / 3 = 20.
    float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 3f;
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
      // The drag goes down at x 0 and moves to the third, so the value comes from the drag and not
      // a single tap.
      bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 0 : x, 10, 0));
    }
    // Choosing a speed by hand unchecks the default-speed box.
    assertFalse(reader.defaultSpeedCheckBox.isChecked());
    assertEquals("速度 20", ((TextView) reader.findViewById(R.id.rd_speed)).getText().toString());
    // Advancing the main looper 5 seconds lets auto paging turn through to chapter 2.
    ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
    shows("2/3章");
  }

  @Test
  public void theLastPageSwitchesTheSource() throws Exception {
    open("1/3章");
    jumpTo(2);
    shows("3/3章");
    // On the last chapter, a forward tap shows the source-switch view in place of another chapter.
    touch(MotionEvent.ACTION_DOWN, 300);
    touch(MotionEvent.ACTION_UP, 300);
    ShadowLooper.idleMainLooper();
    View sourceSwitch = reader.slidingLayout.findViewById(R.id.tv_source_switch);
    assertTrue(sourceSwitch.isShown());
    sourceSwitch.performClick();
    waitUntil(() -> ShadowDialog.getLatestDialog() != null);
    assertTrue(dialog().isShowing());
  }

  @Test
  public void styleNightModeAndTextSettingsAreKeptForTheNextBook() throws Exception {
    open("1/3章");
    // The size before the change; one larger-font step has to add 2.
    float size = MiConfigSingleton.getInstance().getTextSize();
    click(R.id.rd_font_larger);
    click(R.id.rd_spacing_more);
    click(R.id.rd_brighter);
    click(R.id.rd_night);
    assertTrue(MiConfigSingleton.getInstance().isNightMode());
    // The next open builds a new reader, which must read the changed settings back from the
    // config.
    reader.finish();
    open("1/3章");
    assertEquals(size + 2, MiConfigSingleton.getInstance().getTextSize(), 0.01);
    // One brighter step leaves 0.6 in the new reader's window attributes.
    assertEquals(0.6f, reader.getWindow().getAttributes().screenBrightness, 0.01);
    // In night mode the night button offers 日间 instead.
    assertEquals("日间", ((android.widget.TextView) reader.findViewById(R.id.rd_night)).getText().toString());
  }

  @Test
  public void aFailedChapterLoadsWhenRetried() throws Exception {
    // A book no other test reads, so that its second chapter is not kept yet.
    book = load("zhuishu", "50e66a55b57ff2f63c00005c");
    // A one-element array, so the anonymous callback can set it.
    boolean[] listed = new boolean[1];
    manager().fetchChapterList(book, new ChapterListCallback() {
      public void onError(ErrorResult error) {}
      public void onChapterListLoaded(ChapterList list) {
        listed[0] = true;
      }
      public void onLoading(boolean loading) {}
    });
    // The chapter list is fetched before the server fails, so only the chapter content fails when
    // the reader opens.
    waitUntil(() -> listed[0]);
    server.setFailing(true);
    MartianActivity host = Robolectric.buildActivity(MartianActivity.class).setup().get();
    // Index 1 is the second of this book's 2 chapters, so the reader shows 2/2章 once the retry
    // loads it.
    MiNavigator.openBookAtChapter(host, mibook, book, 1);
    reader = Robolectric.buildActivity(ReadingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    // contentAdapter is null until the reader sets it up, so it is checked before hasLoadError.
    waitUntil(() -> reader.contentAdapter != null && reader.contentAdapter.hasLoadError());
    View retry = reader.slidingLayout.findViewById(R.id.tv_refresh);
    assertTrue(retry.isShown());
    server.setFailing(false);
    retry.performClick();
    shows("2/2章");
  }

  @Test
  public void aLocalBookSeeksWithTheProgressBar() throws Exception {
    File file = File.createTempFile("book", ".txt");
    // Two chapters: the first made long by 300 lines so it spans many pages, the second a single
    // line.
    StringBuilder text = new StringBuilder("第一章 长夜\n");
    for (int i = 0; i < 300; i++) {
      text.append("夜很长，他一直走着，走过了第").append(i).append("座山。\n");
    }
    Files.write(file.toPath(), (text + "第二章 天明\n天亮了。\n").getBytes("UTF-8"));
    Calls calls = new Calls();
    manager().loadLocalBook(file.getPath(), calls.of(BookLoadListener.class));
    book = (Book) calls.await("onBookLoaded");
    open("1/2章");
    reader.progressSeekBar.setProgress(50);
    // The stop-tracking call is what a drag sends when it ends, and the test sends it after
    // setProgress(50).
    shadowOf(reader.progressSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(reader.progressSeekBar);
    // Passes once the page label n/m页 shows more than 4 pages and n is within 2 of half of m, as
    // in 10/20 or 11/20. An empty label is read as 0/0 and keeps waiting.
    waitUntil(() -> {
      String shown = reader.pageIndexView.getText().toString().replace("页", "");
      String[] page = (shown.isEmpty() ? "0/0" : shown).split("/");
      int n = Integer.parseInt(page[0]);
      int m = Integer.parseInt(page[1]);
      return m > 4 && Math.abs(2 * n - m) <= 2;
    });
  }
}
