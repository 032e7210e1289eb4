package com.lordarex.mibook;

import android.view.View;

class CancelFullscreenClickListener implements View.OnClickListener {

  final MainActivity activity;

  CancelFullscreenClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Each click toggles fullscreen, so two clicks restore the earlier state.
    activity.toggleFullscreen();
  }

}
