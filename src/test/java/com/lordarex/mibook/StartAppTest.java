/*
 * Launches the app from the launcher intent as Android would, against a book server that runs for
 * the whole class. launch starts each activity in turn, following the intent the previous one
 * started until a screen starts none, and lets the main looper and background threads settle after
 * each start. show lays out the last screen at a fixed 480×800 size, prints its visible texts and
 * draws it to a PNG file. Other test classes reuse setLaunches, launch and settle, and they share
 * the server through the static hooks. The launch count must be set before launch is called,
 * because it decides whether the app shows the guide.
 */
package com.lordarex.mibook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordarex.mibook.application.MiConfigSingleton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BookServer;

/**
 * The start command: launches the app from the launcher as Android does, with the replacement
 * book server running, follows the screens it opens, prints the texts of the screen it lands on
 * and saves a PNG of it (jobs 1, 2).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartAppTest {

  /**
   * One instance is started and stopped by these hooks, which other test classes call as well.
   */
  static BookServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = BookServer.start();
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  /** Counts the launches of this version as if the app had been started n - 1 times before. */
  public static void setLaunches(int n) {
    // The key includes the app version, so the count applies to this version only. The tests use 1
    // for a first launch (the guide) and 2 for a later one (the splash). commit writes the value
    // at once, before the next launch reads it.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putInt("launch_count_" + MiConfigSingleton.getInstance().getAppVersion(), n).commit();
  }

  /** Runs the main looper for two seconds, letting background tasks finish meanwhile. */
  static void settle() throws InterruptedException {
    // Twenty rounds of 100 ms move the looper clock on by two seconds. The 10 ms real sleeps give
    // worker threads time to post their results in between.
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(10);
    }
  }

  /** Starts the activity of the intent as Android does and lets it settle. */
  @SuppressWarnings("unchecked")
  static ActivityController<?> start(Intent intent) throws Exception {
    // The intent only names its target, so the class is loaded by that name. An intent without a
    // component would fail here.
    Class<? extends Activity> screen =
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    // setup takes the activity through create, start, resume and becoming visible.
    ActivityController<?> controller = Robolectric.buildActivity(screen, intent).setup();
    settle();
    return controller;
  }

  /** Starts the launcher activity and each activity it opens; returns their controllers. */
  public static List<ActivityController<?>> launch() throws Exception {
    List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    // Each intent read is consumed, so every screen starts only once. For example, a later launch
    // yields two controllers: the splash, then the homepage.
    while (intent != null) {
      screens.add(start(intent));
      intent = shadowOf((Activity) screens.get(screens.size() - 1).get()).getNextStartedActivity();
    }
    return screens;
  }

  /** Prints the visible texts of the screen and saves it as target/start-NAME.png. */
  static Activity show(List<ActivityController<?>> screens, String name) throws Exception {
    Activity activity = (Activity) screens.get(screens.size() - 1).get();
    View root = activity.getWindow().getDecorView();
    // Measuring and laying out at an exact size gives the views real bounds, which the visibility
    // check in texts and the drawing both need.
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);
    System.out.println("Landed on " + activity.getClass().getSimpleName() + ", showing:\n" + texts(root));
    Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    // Real pixels come from the native graphics mode set on the class.
    root.draw(new Canvas(bitmap));
    File png = new File("target/start-" + name + ".png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      // PNG is lossless, so the quality value of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + png.getAbsolutePath());
    return activity;
  }

  /** The texts of the text views under view that are on screen, one a line. */
  static String texts(View view) {
    String texts = "";
    // A view's text counts only if the view is shown, has a visible rectangle on screen and its
    // text is not empty. Children are still visited whatever their parent is, depth first in child
    // order.
    if (view.isShown() && view.getGlobalVisibleRect(new Rect()) && view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts = "  " + ((TextView) view).getText() + "\n";
    }
    // The instanceof check in the loop condition means plain views visit no children.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      texts += texts(((ViewGroup) view).getChildAt(i));
    }
    return texts;
  }

  @Test
  public void firstLaunchShowsTheGuideWhichLeadsToTheHomepage() throws Exception {
    GuideActivity guide = (GuideActivity) show(launch(), "guide");
    // There is one dot per guide page, so five dots means five pages.
    assertEquals(5, ((ViewGroup) guide.findViewById(R.id.guide_dots)).getChildCount());
    View start = guide.findViewById(R.id.guide_btn);
    // The start button stays hidden until the last page, index 4, is current.
    assertFalse(start.isShown());
    ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(4);
    assertTrue(start.isShown());
    start.performClick();
    assertEquals(Homepage.class.getName(),
        shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    // The guide finishes itself after starting the homepage, so pressing back cannot return to it.
    assertTrue(guide.isFinishing());
  }

  @Test
  public void laterLaunchShowsAHintThenTheHomepageTabs() throws Exception {
    setLaunches(2);
    List<ActivityController<?>> screens = launch();
    // The first controller is the splash, which shows a hint and finishes after handing over to
    // the homepage.
    EnterActivity splash = (EnterActivity) screens.get(0).get();
    assertTrue(((TextView) splash.findViewById(R.id.tv_splash_hint_text)).getText().length() > 0);
    assertTrue(splash.isFinishing());
    Homepage home = (Homepage) show(screens, "homepage");
    // The tab views sit in the first child of the tab strip. Four tabs are expected, and the
    // second one reads 书城.
    ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0);
    assertEquals(4, tabs.getChildCount());
    assertEquals("书城", ((TextView) tabs.getChildAt(1)).getText());
    // The empty-shelf text is shown because this launch has added no books to the shelf.
    assertTrue(home.findViewById(R.id.empty_text).isShown());
  }

  /** Import, history and settings draw their own title bar: it is the only one and names the screen. */
  @Test
  public void screensWithTheirOwnTitleBarShowOnlyThatWithTheirName() throws Exception {
    setLaunches(2);
    List<ActivityController<?>> screens = launch();
    Homepage home = (Homepage) screens.get(screens.size() - 1).get();
    // The screens asked for come back latest first.
    shadowOf(home).clickMenuItem(R.id.action_setting);
    shadowOf(home).clickMenuItem(R.id.action_history);
    home.findViewById(R.id.iv_import_layout).performClick();
    for (String name : new String[] {"导入本地书", "历史记录", "设置"}) {
      // The screens come back in the order import, history, settings, which matches the name
      // array.
      screens.add(start(shadowOf(home).getNextStartedActivity()));
      Activity screen = show(screens, screens.get(screens.size() - 1).get().getClass().getSimpleName());
      // A null action bar shows that the title bar checked below is the only one the screen has.
      assertNull(screen.getActionBar());
      assertEquals(name, ((TextView) screen.findViewById(R.id.tv_reading_title)).getText().toString());
    }
  }
}
