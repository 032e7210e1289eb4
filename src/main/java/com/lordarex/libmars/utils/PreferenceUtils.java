/*
 * Typed getters and setters on the default SharedPreferences of the given Context. Getters return
 * def when the key is absent. Setters use apply(), which updates the in-memory values at once and
 * writes to disk later, so a read right after a put sees the new value.
 */
package com.lordarex.libmars.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default SharedPreferences.
 */
public class PreferenceUtils {

  private static SharedPreferences prefs(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  public static int getInt(Context context, String key, int def) {
    // A key stored with another type throws ClassCastException rather than returning def.
    return prefs(context).getInt(key, def);
  }

  public static void putInt(Context context, String key, int value) {
    prefs(context).edit().putInt(key, value).apply();
  }

  public static boolean getBoolean(Context context, String key, boolean def) {
    return prefs(context).getBoolean(key, def);
  }

  public static void putBoolean(Context context, String key, boolean value) {
    prefs(context).edit().putBoolean(key, value).apply();
  }

  public static long getLong(Context context, String key, long def) {
    return prefs(context).getLong(key, def);
  }

  public static void putLong(Context context, String key, long value) {
    prefs(context).edit().putLong(key, value).apply();
  }
}
