/*
 * Forwards a grid tap to the activity's cover adapter, which marks that position as selected.
 */
package com.lordarex.mibook;

import android.view.View;
import android.widget.AdapterView;

class CoverSwitchItemClickListener implements AdapterView.OnItemClickListener {
  final CoverSwitchActivity activity;
  CoverSwitchItemClickListener(CoverSwitchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Relies on coverAdapter having been set when the list loaded.
    this.activity.coverAdapter.select(position);
  }
}
