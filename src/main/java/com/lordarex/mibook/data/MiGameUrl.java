/*
 * Settings holder for the game center, with a check that its page can be opened.
 */
package com.lordarex.mibook.data;

import android.text.TextUtils;

import java.util.List;

/**
 * The game center settings, read from migameurl.txt: whether it is on, its page, and the games
 * shown in forum pages.
 */
public class MiGameUrl {
  public boolean enabled;
  public String url;
  public List<MiApp> games;

  public boolean isEnabled() {
    return enabled;
  }

  /**
   * True only when enabled is set and url is neither null nor empty; isEnabled alone ignores the
   * url.
   */
  public boolean isValid() {
    return enabled && !TextUtils.isEmpty(url);
  }

  public String getUrl() {
    return url;
  }

  public List<MiApp> getGames() {
    return games;
  }
}
