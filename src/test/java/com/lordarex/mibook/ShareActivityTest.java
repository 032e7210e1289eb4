/*
 * Tests ShareActivity on its own, without the launcher chain. The first test calls the three share
 * handlers directly with a null view. It then checks the log lines they leave, the statistics tag
 * that must not mark a completed share, and the chooser intent. The second test runs a resume and
 * a pause, then checks that the statistics agent's log lines come in that order. Both tests read
 * ShadowLog, which gathers the app's log output per tag across every call in a test.
 */
package com.lordarex.mibook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lordarex.mibook.application.MiConfigSingleton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

  /**
   * Share the app (job 73): both messenger shares are handed the app's title and link and end
   * unshared, as the share service is missing; the generic share offers the link to other apps.
   */
  @Test
  public void shareActionsRunToTheirResult() {
    ShareActivity screen = Robolectric.setupActivity(ShareActivity.class);
    screen.onShareCircleClick(null);
    screen.onShareFriendsClick(null);
    String link = MiConfigSingleton.getInstance().getAppConfig().shareLink;
    String title = screen.getString(R.string.wxshare_title);
    // The circle share runs first and the friends share second, so log entries 0 and 1 follow the
    // call order above.
    assertEquals("timeline " + title + " " + link, ShadowLog.getLogsForTag("ShareHelper").get(0).msg);
    assertEquals("session " + title + " " + link, ShadowLog.getLogsForTag("ShareHelper").get(1).msg);
    // A tag ending in "_shared" would record a completed share, and the failed messenger shares
    // must not set it.
    assertFalse(MiConfigSingleton.getInstance().getStatsTag().endsWith("_shared"));

    screen.onMoreShareClick(null);
    Intent chooser = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the real send intent in EXTRA_INTENT, and only the end of its text is
    // compared with the link.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
  }

  /** Usage statistics: a screen reports each resume and pause to the statistics agent. */
  @Test
  public void screenReportsResumeAndPause() {
    ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class).setup();
    controller.pause();
    List<String> reported = new ArrayList<String>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsAgent")) {
      reported.add(item.msg);
    }
    // The message lists every reported line so a failure shows them. The first pause line must
    // come after the first resume line.
    assertTrue(reported.toString(), reported.indexOf("onResume ShareActivity") >= 0
        && reported.indexOf("onPause ShareActivity") > reported.indexOf("onResume ShareActivity"));
  }
}
