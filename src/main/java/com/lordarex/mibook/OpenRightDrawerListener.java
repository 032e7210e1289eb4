/*
 * Click listener that opens the drawer at the END edge, then records on the activity that the
 * favorites drawer is shown.
 */
package com.lordarex.mibook;

import android.view.Gravity;
import android.view.View;

class OpenRightDrawerListener implements View.OnClickListener {

  final MainActivity activity;
  OpenRightDrawerListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.openDrawer(Gravity.END);
    activity.setFavorDrawerShown(true);
  }

}
