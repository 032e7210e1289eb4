/*
 * Closes the activity's popup on any touch and clears the reference to it.
 */
package com.lordarex.mibook;

import android.view.MotionEvent;
import android.view.View;

class SettingTouchListener implements View.OnTouchListener {
  final SettingActivity activity;
  SettingTouchListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
      this.activity.popupWindow.dismiss();
      // Clearing the field means later touches skip a popup that is already closed.
      this.activity.popupWindow = null;
    }
    // Returning false leaves the touch unconsumed, so the view still handles it.
    return false;
  }
}
