/*
 * Each test builds a fresh Homepage after setting the launch count to 2, and lets startup work
 * settle; one BookServer serves the whole class. comeBack runs the controller through a full
 * pause-to-resume cycle, as happens when the user returns from another screen, so whatever the
 * homepage refreshes then is redone. The settings helpers open SettingActivity from the menu and
 * tap preferences by finding the adapter row that holds the same Preference object. The stores in
 * MiConfigSingleton, BookHistoryDao and the suggestions provider outlive a test.
 */
package com.lordarex.mibook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.data.MiGameUrl;
import com.lordarex.mibook.data.MiPage;
import com.lordarex.mibook.data.MiUrlItem;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.storage.BookHistoryDao;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.BookServer;

/** The homepage tabs and the screens its menu opens (jobs 10, 16, 22, 23, 28, 31, 65-69). */
@RunWith(RobolectricTestRunner.class)
public class HomepageTest {

  static BookServer server;
  ActivityController<Homepage> controller;
  Homepage home;

  @BeforeClass
  public static void startServer() throws Exception {
    server = BookServer.start();
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  @Before
  public void openHomepage() throws Exception {
    StartAppTest.setLaunches(2);
    controller = Robolectric.buildActivity(Homepage.class).setup();
    home = controller.get();
    StartAppTest.settle();
  }

  private void comeBack() {
    // A stopped activity must pass through restart and start before resume; idling then runs what
    // resume posted.
    controller.pause().stop().restart().start().resume();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Opens a site of a navigation grid and comes back to the homepage. */
  private Intent openSite(int grid, int position) throws Exception {
    // Tab 1 holds the navigation grids.
    home.getViewPager().setCurrentItem(1);
    ((AdapterView<?>) home.findViewById(grid)).performItemClick(null, position, 0);
    // The started intent is read before comeBack runs.
    Intent site = shadowOf(home).getNextStartedActivity();
    StartAppTest.settle();
    comeBack();
    return site;
  }

  static SettingActivity openSettings(Activity home) {
    shadowOf(home).clickMenuItem(R.id.action_setting);
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
        shadowOf(home).getNextStartedActivity()).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return settings;
  }

  /** Taps the preference's row in the settings list. */
  static void click(SettingActivity settings, int keyRes) {
    ListView list = settings.getListView();
    Preference preference = settings.findPreference(settings.getString(keyRes));
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // Rows are compared by identity with the Preference object. Every matching row is clicked,
      // and nothing happens if the key is not listed.
      if (list.getAdapter().getItem(i) == preference) {
        list.performItemClick(null, i, i);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static int savedSearches() {
    // Counts the rows of the suggestions provider, which are the saved searches; the try block
    // closes the cursor.
    try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
        Uri.parse("content://" + AppBuildInfo.SUGGESTION_PROVIDER + "/suggestions"), null, null, null, null)) {
      return cursor.getCount();
    }
  }

  @Test
  public void anEmptyShelfLeadsToTheStore() {
    View empty = home.findViewById(R.id.empty_text);
    assertTrue(empty.isShown());
    empty.performClick();
    // Tapping the empty-shelf text switches the pager to tab 1.
    assertEquals(1, home.getViewPager().getCurrentItem());
  }

  @Test
  public void anEmptyArchiveOpensEmpty() {
    home.findViewById(R.id.iv_file_layout).performClick();
    ArchiveListActivity archive = Robolectric.buildActivity(ArchiveListActivity.class,
        shadowOf(home).getNextStartedActivity()).setup().get();
    assertEquals(0, ((ListView) archive.findViewById(android.R.id.list)).getCount());
  }

  @Test
  public void sitesOpenInTheBrowserAndJoinTheRecentPagesNewestFirst() throws Exception {
    MiPage page = (MiPage) ((AdapterView<?>) home.findViewById(R.id.boygridview)).getItemAtPosition(0);
    Intent site = openSite(R.id.boygridview, 0);
    assertEquals(MainActivity.class.getName(), site.getComponent().getClassName());
    assertEquals(page.getUrl(), site.getStringExtra("CurrentUrl"));
    // A second site, row 1 of the girls' grid, must come first in the recent pages, ahead of the
    // first site.
    openSite(R.id.girlgridview, 1);
    assertTrue(home.findViewById(R.id.ly_recent).isShown());
    AdapterView<?> recent = (AdapterView<?>) home.findViewById(R.id.recentgridview);
    assertEquals(2, recent.getCount());
    assertEquals("潇湘书院", ((MiPage) recent.getItemAtPosition(0)).title);
    assertEquals(page, recent.getItemAtPosition(1));
  }

  @Test
  public void theRecentPagesCanBeHiddenForGood() throws Exception {
    openSite(R.id.boygridview, 0);
    home.findViewById(R.id.tv_no_show_again).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The positive button confirms hiding; after comeBack the recent pages must stay hidden.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(home.findViewById(R.id.ly_recent).isShown());
    comeBack();
    assertFalse(home.findViewById(R.id.ly_recent).isShown());
  }

  @Test
  public void theHotTabsListAndOpenACategory() throws Exception {
    home.getViewPager().setCurrentItem(2);
    ViewPager hot = (ViewPager) home.findViewById(R.id.vp_content);
    // The hot tab's inner pager has three pages, and page 2 holds the category grid.
    assertEquals(3, hot.getAdapter().getCount());
    hot.setCurrentItem(2);
    StartAppTest.settle();
    AdapterView<?> categories = (AdapterView<?>) home.findViewById(R.id.bs_boygridview);
    MiUrlItem category = (MiUrlItem) categories.getItemAtPosition(0);
    categories.performItemClick(null, 0, 0);
    assertEquals(category.getUrl(), shadowOf(home).getNextStartedActivity().getStringExtra("CurrentUrl"));
  }

  @Test
  public void theGameCenterShowsFromTheFifthLaunchAndOpensItsPage() throws Exception {
    // Waits for any running thread whose class has one of these simple names to end before the
    // game URL is set.
    for (String loader : new String[] {"ConfigLoaderThread", "ConfigLoadThread"}) {
      for (Thread thread : Thread.getAllStackTraces().keySet()) {
        if (thread.getClass().getSimpleName().equals(loader)) {
          thread.join();
        }
      }
    }
    MiConfigSingleton.getInstance().onlineConfig.setGameUrl(
        new Gson().fromJson("{\"enabled\":true,\"url\":\"http://game.example/\"}", MiGameUrl.class));
    View entry = home.findViewById(R.id.mf_gamecenter);
    comeBack();
    // With the launch count at 2, the entry stays hidden.
    assertFalse(entry.isShown());
    // The count is written straight to the default preferences and is read back on comeBack.
    PreferenceManager.getDefaultSharedPreferences(home).edit().putInt("launch_count", 5).commit();
    comeBack();
    entry.performClick();
    assertEquals("http://game.example/", shadowOf(home).getNextStartedActivity().getStringExtra("CurrentUrl"));
  }

  private static ColorStateList swatch(ListView themes, int row) {
    // A row's colour is read from the GradientDrawable of its corner image.
    return ((GradientDrawable) ((ImageView) themes.getChildAt(row).findViewById(R.id.iv_corner)).getDrawable()).getColor();
  }

  @Test
  public void aSavedThemeIsKeptAfterARestart() throws Exception {
    home.findViewById(R.id.mf_theme_item).performClick();
    ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
    ActivityController<ChangeThemeActivity> picker =
        Robolectric.buildActivity(ChangeThemeActivity.class, request.intent).setup();
    ListView themes = (ListView) picker.get().findViewById(R.id.lv_themes);
    // Each row shows its own theme's colour.
    assertNotEquals(swatch(themes, 0), swatch(themes, 1));
    themes.performItemClick(null, 1, 1);
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf(picker.get()).clickMenuItem(R.id.action_save);
    // The picker's result code 199 is handed to the homepage, which must then be replaced by a new
    // instance.
    assertEquals(199, shadowOf(picker.get()).getResultCode());
    shadowOf(home).receiveResult(request.intent, 199, null);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(controller.get() != home);
    // Running onCreate again reloads the saved theme as a restart would.
    MiConfigSingleton.getInstance().onCreate();
    assertEquals(1, MiConfigSingleton.getInstance().themeManager.getThemeIndex());
  }

  @Test
  public void settingsAreKept() {
    SettingActivity settings = openSettings(home);
    click(settings, R.string.auto_search_pref_key);
    assertFalse(MiConfigSingleton.getInstance().isAutoSearchEnabled());
    click(settings, R.string.pref_push_interval_time);
    // The first interval entry must appear as the summary "1小时".
    ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("1小时", settings.findPreference(settings.getString(R.string.pref_push_interval_time)).getSummary());
  }

  @Test
  public void eachClearChoiceClearsItsStore() throws Exception {
    MiConfigSingleton config = MiConfigSingleton.getInstance();
    config.saveUrlHistory(Arrays.asList(new MiUrlItem("起点", "http://qidian.example/")));
    config.addFavor(new MiUrlItem("纵横", "http://zongheng.example/"));
    MiBook book = new MiBook();
    book.setBookId("b1");
    BookHistoryDao.getInstance().addHistory(book);
    config.searchManager.saveQuery("斗破");
    // Waits up to 100 × 20 ms for the saved query to appear in the provider, so that the clear has
    // something to remove.
    for (int i = 0; i < 100 && savedSearches() == 0; i++) {
      Thread.sleep(20);
    }
    click(openSettings(home), R.string.clear_cache_pref_key);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // Row 3 is ticked before confirming; all four stores filled above must then be empty.
    dialog.getListView().performItemClick(null, 3, 3);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The clear finishes in the background, so the test settles up to 100 times until the toast
    // "清除成功！" shows.
    for (int i = 0; i < 100 && !"清除成功！".equals(ShadowToast.getTextOfLatestToast()); i++) {
      StartAppTest.settle();
    }
    assertTrue(config.loadUrlHistory().isEmpty());
    assertTrue(config.getFavorites().isEmpty());
    assertTrue(BookHistoryDao.getInstance().getHistory().isEmpty());
    assertEquals(0, savedSearches());
  }

  @Test
  public void theQrCodeShowsUntilTouched() {
    SettingActivity settings = openSettings(home);
    click(settings, R.string.pref_qrcode_key);
    PopupWindow popup = settings.popupWindow;
    assertTrue(popup.isShowing());
    // A touch down at (5, 5) on the popup's root view must dismiss it.
    popup.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    assertFalse(popup.isShowing());
  }

  @Test
  public void theReadingClaimAndTheHelpCanBeRead() {
    SettingActivity settings = openSettings(home);
    click(settings, R.string.reading_claim_key);
    ReadingClaimActivity claim = Robolectric.buildActivity(ReadingClaimActivity.class,
        shadowOf(settings).getNextStartedActivity()).setup().get();
    // The screen's visible texts must include the full claim text from resources.
    assertTrue(StartAppTest.texts(claim.getWindow().getDecorView()).contains(claim.getString(R.string.reading_claim_text)));
    shadowOf(home).clickMenuItem(R.id.action_help);
    HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
        shadowOf(home).getNextStartedActivity()).setup().get();
    assertTrue(StartAppTest.texts(help.getWindow().getDecorView()).contains(help.getString(R.string.help_text)));
  }
}
