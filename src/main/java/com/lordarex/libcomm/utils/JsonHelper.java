/*
 * Holds one Gson, built once, and hands it out through getInstance() and gson(), which return the
 * same object. parse() is a thin fromJson call on the single JsonHelper from parser().
 */
package com.lordarex.libcomm.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson shared by the parsers and the file caches. Dates are written in the ISO form the
 * book servers send, so what is saved reads back the same.
 */
public class JsonHelper {

  /**
   * The quoted 'T' and 'Z' are literal characters in this pattern, so dates are written and read
   * in the default time zone.
   */
  private static final Gson GSON = new GsonBuilder()
      .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();

  private static final JsonHelper PARSER = new JsonHelper();

  public static Gson getInstance() {
    return GSON;
  }

  public static Gson gson() {
    return GSON;
  }

  public static JsonHelper parser() {
    return PARSER;
  }

  public <T> T parse(String json, Class<T> type) {
    return GSON.fromJson(json, type);
  }
}
