/*
 * A long press on a favorites list item shows that favorite's URL as a message; returning true
 * consumes the long press, so no item click follows.
 */
package com.lordarex.mibook;

import android.view.View;
import android.widget.AdapterView;

class LongClickUrlListener implements AdapterView.OnItemLongClickListener {

  final MainActivity activity;

  LongClickUrlListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
    activity.showMessage(activity.getFavorItem(position).getUrl());
    return true;
  }

}
