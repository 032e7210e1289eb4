package com.lordarex.mibook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

  private SettingActivity clickSetting(int keyRes) {
    SettingActivity screen = Robolectric.setupActivity(SettingActivity.class);
    screen.onPreferenceClick(screen.findPreference(screen.getString(keyRes)));
    return screen;
  }

  /** Rate the app (job 70): the store page of this app opens. */
  @Test
  public void rateOpensTheStorePageOfTheApp() {
    SettingActivity screen = clickSetting(R.string.rate_pref_key);
    Intent intent = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("market://details?id=" + screen.getPackageName(), intent.getDataString());
  }

  /** Checking for an update asks the update service, then says the check is done. */
  @Test
  public void checkUpdateAsksTheUpdateService() {
    SettingActivity screen = clickSetting(R.string.check_software_update_key);
    assertEquals(1, ShadowLog.getLogsForTag("UpdateChecker").size());
    assertEquals(screen.getString(R.string.check_finish), ShadowToast.getTextOfLatestToast());
  }
}
