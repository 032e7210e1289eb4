/*
 * Writes each checkbox change into the array it shares with SettingConfirmListener, which later
 * passes that array to ClearCacheTask.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

class SettingMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
  final SettingActivity activity;
  final boolean[] checked;
  SettingMultiChoiceListener(SettingActivity activity, boolean[] checked) {
    this.activity = activity;
    this.checked = checked;
  }

  @Override
  public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    // which must be less than the array's length, since the array holds one flag per option.
    checked[which] = isChecked;
  }
}
