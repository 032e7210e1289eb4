/*
 * Wraps android.util.Log: log and debug write only when MarsConfig.DEBUG is true, while error
 * always writes. The Object-tag overloads use the simple class name of the object passed, so
 * passing this tags the message with the caller's class. String.valueOf turns a null message into
 * the text "null".
 */
package com.lordarex.libmars.utils;

import android.util.Log;

import com.lordarex.libmars.config.MarsConfig;

/**
 * Logging that is silent unless MarsConfig.DEBUG is set, errors excepted. An object tag stands for
 * its class name.
 */
public class LogUtils {

  public static void log(String tag, String msg) {
    if (MarsConfig.DEBUG) {
      Log.i(tag, String.valueOf(msg));
    }
  }

  public static void log(Object tag, String msg) {
    log(tag.getClass().getSimpleName(), msg);
  }

  public static void debug(Object tag, String msg) {
    if (MarsConfig.DEBUG) {
      Log.d(tag.getClass().getSimpleName(), String.valueOf(msg));
    }
  }

  public static void error(Object tag, String msg) {
    Log.e(tag.getClass().getSimpleName(), String.valueOf(msg));
  }

  /**
   * Logs the character at a line break and its code.
   */
  public static void trace(Object tag, char c) {
    // For example, a space logs as break at ' ' (32).
    debug(tag, "break at '" + c + "' (" + (int) c + ")");
  }
}
