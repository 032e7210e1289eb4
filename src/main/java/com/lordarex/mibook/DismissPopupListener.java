/*
 * Click listener that closes the popup window it was given whenever the view it is attached to is
 * clicked.
 */
package com.lordarex.mibook;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener implements View.OnClickListener {

  final MainActivity activity;
  final PopupWindow window;
  DismissPopupListener(MainActivity activity, PopupWindow window) {
    this.activity = activity;
    this.window = window;
  }

  @Override
  public void onClick(View v) {
    window.dismiss();
  }

}
