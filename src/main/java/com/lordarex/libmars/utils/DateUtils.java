/*
 * Formats dates with fixed patterns in Locale.US and the default time zone. Each call builds a new
 * SimpleDateFormat, so no formatter is shared between calls.
 */
package com.lordarex.libmars.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

  /** e.g. "2014-05-01" */
  public static String formatDate(Date date) {
    return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
  }

  /** e.g. "2014-05-01 13:05" */
  public static String formatTime(long millis) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
  }
}
