/*
 * Holds the game list. initGames sets games to an empty array, so it has length zero until other
 * code assigns a new one.
 */
package com.lordarex.mibook.application;

import android.content.Context;

import com.lordarex.mibook.data.MiGameItem;

// 游戏列表
public class GameList {

  private Context context;
  public MiGameItem[] games;

  public GameList(Context context) {
    this.context = context;
    initGames();
  }

  private String resolveString(int id) {
    return context.getString(id);
  }

  private void initGames() {
    games = new MiGameItem[0];
  }

}
