/*
 * Drives the settings screen under Robolectric. Each test launches the app with a launch count
 * that skips the guide, so the chain ends on the homepage, and then opens settings from its menu
 * through HomepageTest. The test taps one row by its preference key and checks the result: the
 * intent that row started, the log line and toast it left, or the browser setting that follows.
 * The start and stop hooks hand off to StartAppTest, so this class uses the single server kept
 * there.
 */
package com.lordarex.mibook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The settings rows, tapped on the screen that the homepage menu opens (jobs 66, 70-73). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    // StartAppTest.server then holds the running instance, and stopServer below stops that same
    // one.
    StartAppTest.startServer();
  }

  @AfterClass
  public static void stopServer() {
    StartAppTest.stopServer();
  }

  /** From the launcher to the homepage, then 设置 in its menu. */
  static SettingActivity open() throws Exception {
    // A count of 2 makes this a later launch, so the launcher goes through the splash to the
    // homepage instead of the guide.
    StartAppTest.setLaunches(2);
    List<ActivityController<?>> screens = StartAppTest.launch();
    // The last controller is the screen the launch chain ended on, which is the homepage here.
    return HomepageTest.openSettings((Activity) screens.get(screens.size() - 1).get());
  }

  /** Rate the app, feedback, donate and share (jobs 70-73) each open their screen. */
  @Test
  public void theSupportRowsOpenTheirScreens() throws Exception {
    SettingActivity screen = open();
    HomepageTest.click(screen, R.string.rate_pref_key);
    // getNextStartedActivity consumes the intent it returns, so each row checked in the loop below
    // sees only the intent its own click started.
    Intent rate = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, rate.getAction());
    assertEquals("market://details?id=" + screen.getPackageName(), rate.getDataString());
    int[] rows = {R.string.feedback_pref_key, R.string.donate_pref_key, R.string.weixin_share_pref_key};
    String[] screens = {"com.lordarex.libtps.symetorConversation", DonateActivity.class.getName(), ShareActivity.class.getName()};
    for (int i = 0; i < rows.length; i++) {
      HomepageTest.click(screen, rows[i]);
      assertEquals(screens[i], shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
  }

  /** Checking for an update asks the update service, then says the check is done. */
  @Test
  public void checkUpdateAsksTheUpdateService() throws Exception {
    SettingActivity screen = open();
    HomepageTest.click(screen, R.string.check_software_update_key);
    // Exactly one entry under this tag shows that the update service was asked once per click.
    assertEquals(1, ShadowLog.getLogsForTag("UpdateChecker").size());
    assertEquals(screen.getString(R.string.check_finish), ShadowToast.getTextOfLatestToast());
  }

  /** With web images switched off, the browser opened next loads none. */
  @Test
  public void theBrowserFollowsTheImageSwitch() throws Exception {
    HomepageTest.click(open(), R.string.show_image_pref_key);
    // The click flips the stored image switch, and the browser screen built afterwards must show
    // it as blocked network images.
    assertTrue(BrowserTest.open(BrowserTest.BOOK).webView.getSettings().getBlockNetworkImage());
  }
}
