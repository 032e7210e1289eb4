/*
 * Picks the amount in row 2 of the donate dialog. It expects an error toast containing "打赏出错了" and
 * "unpaid", a "donate_method" entry logged under the "StatsAgent" tag, and a stats tag that does
 * not end in "_supported". logged scans the log items that ShadowLog captured for that tag.
 */
package com.lordarex.mibook;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.lordarex.mibook.application.MiConfigSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Donate (job 72): a chosen amount goes to the payment, which answers unpaid, and the screen says so. */
@RunWith(RobolectricTestRunner.class)
public class DonateActivityTest {

  @Test
  public void aChosenAmountIsAnsweredUnpaid() {
    DonateActivity screen = Robolectric.setupActivity(DonateActivity.class);
    screen.onAlipayClick(null);
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    // Row 2 is the choice logged as "alipay_5.00".
    shadowOf(dialog).clickOnItem(2);
    shadowOf(Looper.getMainLooper()).idle();

    String toast = ShadowToast.getTextOfLatestToast();
    assertTrue(toast, toast.contains("打赏出错了") && toast.contains("unpaid"));
    // The stats event is written even though the payment fails.
    assertTrue(logged("donate_method", "alipay_5.00"));
    assertFalse(MiConfigSingleton.getInstance().getStatsTag().endsWith("_supported"));
  }

  static boolean logged(String event, String value) {
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsAgent")) {
      // The message must start with the event name and a space and contain the value anywhere, so
      // "donate_method alipay_5.00" matches.
      if (item.msg.startsWith(event + " ") && item.msg.contains(value)) {
        return true;
      }
    }
    return false;
  }
}
