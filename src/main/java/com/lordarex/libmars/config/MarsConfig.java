package com.lordarex.libmars.config;

/**
 * Library-wide switches.
 */
public class MarsConfig {
  /** Turns on debug-only checks and logging. */
  public static boolean DEBUG = false;
}
