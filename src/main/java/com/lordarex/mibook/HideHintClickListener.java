/*
 * Dismisses MainActivity's hint when it is tapped. MainActivity reads the same stored flag in
 * onCreate to decide whether the hint shows at all.
 */
package com.lordarex.mibook;

import android.view.View;

import com.lordarex.mibook.application.MiConfigSingleton;

class HideHintClickListener implements View.OnClickListener {

  final MainActivity activity;

  HideHintClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.knownHintView.setVisibility(View.GONE);
    // Hides the hint now and stores the flag, so it stays dismissed later.
    MiConfigSingleton.getInstance().setHintKnown(true);
  }

}
