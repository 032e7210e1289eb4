/*
 * Confirm handler that discards the chosen theme and sets the static selection to -1, so that no
 * list position matches it afterwards.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

class ChangeThemeResetListener implements DialogInterface.OnClickListener {
  final ChangeThemeActivity activity;

  ChangeThemeResetListener(ChangeThemeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.activity.discardSelectedTheme();
    ChangeThemeActivity.selectedThemeIndex = -1;
  }
}
