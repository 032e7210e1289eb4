/*
 * Click listener that triggers the activity's reading-mode button as if it had been tapped, then
 * closes the popup.
 */
package com.lordarex.mibook;

import android.view.View;
import android.widget.PopupWindow;

class PopupMenuClickListener implements View.OnClickListener {

  final MainActivity activity;
  final PopupWindow window;

  PopupMenuClickListener(MainActivity activity, PopupWindow window) {
    this.activity = activity;
    this.window = window;
  }

  @Override
  public void onClick(View v) {
    activity.readingModeButton.performClick();
    window.dismiss();
  }

}
