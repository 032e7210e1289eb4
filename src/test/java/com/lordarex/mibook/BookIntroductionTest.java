package com.lordarex.mibook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.fragment.ShelfTest;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BookServer;

/** The details screen of a server book as the shelf menu opens it (jobs 37-43). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MiConfigSingleton.class)
public class BookIntroductionTest {

  static final String ID = "520da5d2dd2dfa6926000fc0";
  BookServer server;
  BookIntroduction intro;

  @Before
  public void setUp() throws Exception {
    server = BookServer.start();
    Intent intent = new Intent().putExtra("SourceName", "zhuishu").putExtra("SourceId", ID)
        .putExtra("BookId", "zs_" + ID).putExtra("BookUrl", "http://m.example/book/" + ID);
    intro = Robolectric.buildActivity(BookIntroduction.class, intent).setup().get();
    ShelfTest.await(() -> intro.book != null);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  String text(int id) {
    return ((TextView) intro.findViewById(id)).getText().toString();
  }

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
    MiConfigSingleton.getInstance().bookManager.removeFromBookrack(intro.miBook); // job 41 may have shelved it
    intro.findViewById(R.id.bd_bookrack).performClick();
    assertEquals("移出书架", text(R.id.bd_bookrack));
    assertNotNull(MiConfigSingleton.getInstance().bookManager.getBookItem("zs_" + ID));
    intro.findViewById(R.id.bd_bookrack).performClick();
    assertEquals("加入书架", text(R.id.bd_bookrack));
    assertNull(MiConfigSingleton.getInstance().bookManager.getBookItem("zs_" + ID));
  }

  @Test
  public void job39And40ReadFromTheStartOrFromAChapterOfTheDirectory() throws Exception {
    intro.findViewById(R.id.bd_reading).performClick();
    Intent read = next();
    assertEquals(ReadingActivity.class.getName(), read.getComponent().getClassName());
    assertEquals("zs_" + ID, read.getStringExtra("BookId"));

    intro.findViewById(R.id.bd_category).performClick();
    ShelfTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
    MiReadingRecord record = next().getParcelableExtra("intent_reading_record");
    assertEquals(2, record.getChapterIndex());
  }

  @Test
  public void job41CacheTheWholeBookFromTheDetails() throws Exception {
    intro.findViewById(R.id.bd_store).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE)
        .performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(MiConfigSingleton.getInstance().bookManager.getBookItem("zs_" + ID));
    ShelfTest.await(() -> text(R.id.bd_store).equals("已缓存"));
  }

  @Test
  public void job43TheSourceAndForumPagesOpenInTheBrowser() {
    intro.findViewById(R.id.bd_source).performClick();
    Intent source = next();
    assertEquals(MainActivity.class.getName(), source.getComponent().getClassName());
    assertEquals(text(R.id.bd_source), source.getStringExtra("CurrentUrl"));
    shadowOf(intro).clickMenuItem(R.id.action_original_tieba);
    assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
  }
}
