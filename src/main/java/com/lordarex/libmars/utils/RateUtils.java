/*
 * Builds a VIEW intent for this package's store page and starts it. It tries the market scheme
 * first and falls back to the web page when no app handles that scheme.
 */
package com.lordarex.libmars.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's page in the app store so the user can rate it.
 */
public class RateUtils {

  /**
   * Opens the market page of this package; without a market app, the store's web page is opened
   * instead.
   */
  public static void rateNow(Context context) {
    // The package name identifies the listing in both URIs.
    String id = context.getPackageName();
    try {
      context.startActivity(viewIntent("market://details?id=" + id));
    } catch (ActivityNotFoundException e) {
      context.startActivity(viewIntent("https://play.google.com/store/apps/details?id=" + id));
    }
  }

  private static Intent viewIntent(String uri) {
    // NEW_TASK lets this start from a non-activity Context, such as the Application.
    return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  }
}
