/*
 * Dialog click listener whose onClick takes no action; it only stores the activity it was given.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

  final MainActivity activity;

  NoOpClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // No op.
  }

}
