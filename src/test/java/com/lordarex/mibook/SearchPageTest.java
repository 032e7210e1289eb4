/*
 * Robolectric tests of SearchPage. A typed query starts an ACTION_SEARCH that MainActivity loads
 * as the selected engine's URL; blank input is refused; saved queries are listed newest first and
 * can be rerun or cleared; hot tags search on engine 1 and refresh; the menu picks the engine.
 * ShadowSearch replaces SearchManager.getSearchableInfo so the page gets searchable info built
 * from its own resource. Query saving is not finished when the call returns, so tests sleep and
 * move the paused looper clock before reading the history on a newly opened page.
 */
package com.lordarex.mibook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.util.Xml;
import android.widget.ListView;

import com.lordarex.mibook.application.MiConfigSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Constructor;

/** The search page: engine, history, hot tags (jobs 33-36). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchPageTest.ShadowSearch.class)
public class SearchPageTest {

  /** Robolectric knows no searchable activities; this one reads the app's xml/searchable. */
  @Implements(SearchManager.class)
  public static class ShadowSearch {
    @Implementation
    protected SearchableInfo getSearchableInfo(ComponentName name) throws Exception {
      Context context = RuntimeEnvironment.getApplication();
      XmlResourceParser parser = context.getResources().getXml(R.xml.searchable);
      while (parser.next() != XmlPullParser.START_TAG) {
      }
      Constructor<SearchableInfo> make = SearchableInfo.class.getDeclaredConstructor(Context.class,
          android.util.AttributeSet.class, ComponentName.class);
      make.setAccessible(true);
      return make.newInstance(context, Xml.asAttributeSet(parser), name);
    }
  }

  static SearchPage open() {
    SearchPage page = Robolectric.buildActivity(SearchPage.class).setup().get();
    // Idles so work the page posted during setup is done before the test looks.
    shadowOf(Looper.getMainLooper()).idle();
    return page;
  }

  static void saveQueries(String... queries) throws InterruptedException {
    // Each query is saved on its own thread with the (paused) clock's time: one at a time, a
    // second apart, so the newest is last.
    for (String query : queries) {
      MiConfigSingleton.getInstance().searchManager.saveQuery(query);
      Thread.sleep(300);
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
  }

  static ListView history(SearchPage page) {
    return (ListView) page.findViewById(R.id.sp_history);
  }

  @Test
  public void aQueryIsSearchedOnTheChosenEngineAndKeptInTheHistory() throws Exception {
    SearchPage page = open();
    page.searchEdit.setText("完美世界");
    page.findViewById(R.id.sp_search).performClick();
    Intent search = shadowOf(page).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEARCH, search.getAction());
    MainActivity browser = Robolectric.buildActivity(MainActivity.class, search).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    int engine = MiConfigSingleton.getInstance().searchManager.getSelectedEngineIndex();
    // The loaded URL must equal what buildSearchUrl makes for the selected engine and the query.
    assertEquals(MiConfigSingleton.getInstance().searchManager.buildSearchUrl(engine, "完美世界"),
        shadowOf(browser.webView).getLastLoadedUrl());
    // The history is written after the search starts, so a newly opened page is only counted after
    // a 300 ms wait.
    Thread.sleep(300);
    assertEquals(1, history(open()).getCount());
  }

  @Test
  public void anEmptyQueryIsRefused() {
    SearchPage page = open();
    page.searchEdit.setText("  ");
    page.findViewById(R.id.sp_search).performClick();
    assertNull(shadowOf(page).getNextStartedActivity());
    assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aPastQueryIsRerunAndTheHistoryCleared() throws Exception {
    saveQueries("斗破苍穹", "遮天");
    SearchPage page = open();
    ListView list = history(page);
    assertEquals(2, list.getCount());
    // Row 0 is 遮天, the later of the two saves, so the newest query is listed first.
    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    assertEquals("遮天", shadowOf(page).getNextStartedActivity().getStringExtra(SearchManager.QUERY));
    page.findViewById(R.id.sp_clear).performClick();
    // Idling lets the confirm dialog show before its positive button is pressed. After that, both
    // the open list and a new page show no history.
    shadowOf(Looper.getMainLooper()).idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, list.getCount());
    assertEquals(0, history(open()).getCount());
  }

  @Test
  public void aHotTagSearchesTheNovelEngineAndTheTagsRefresh() {
    SearchPage page = open();
    // The first grid cell's tag; clicking cell 0 must search it with intent_search_engine_index 1.
    String tag = page.hotAdapter.getTag(0);
    page.itemGrid.performItemClick(null, 0, 0);
    Intent search = shadowOf(page).getNextStartedActivity();
    assertEquals(tag, search.getStringExtra(SearchManager.QUERY));
    assertEquals(1, search.getIntExtra("intent_search_engine_index", -1));
    String before = tags(page);
    page.findViewById(R.id.sp_refresh).performClick();
    // Refresh fills 12 tags, and the joined tags must differ from before, so a refresh brings a
    // different set.
    assertEquals(12, page.hotAdapter.getCount());
    assertNotEquals(before, tags(page));
  }

  static String tags(SearchPage page) {
    // Joins the tags in order with no separator; the result is only compared, never split.
    StringBuilder all = new StringBuilder();
    for (int i = 0; i < page.hotAdapter.getCount(); i++) {
      all.append(page.hotAdapter.getTag(i));
    }
    return all.toString();
  }

  @Test
  public void theEngineIsChosenFromTheMenu() {
    SearchPage page = open();
    // Menu item 1 opens the engine dialog, and choosing item 2 is stored as engine index 2.
    shadowOf(page).clickMenuItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
    assertEquals(2, MiConfigSingleton.getInstance().searchManager.getSelectedEngineIndex());
  }
}
