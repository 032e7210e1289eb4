package com.lordarex.mibook;

import android.content.DialogInterface;

class SettingConfirmListener implements DialogInterface.OnClickListener {
  final SettingActivity activity;
  final boolean[] checked;
  SettingConfirmListener(SettingActivity activity, boolean[] checked) {
    this.activity = activity;
    this.checked = checked;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Runs ClearCacheTask with the same array that SettingMultiChoiceListener filled while the dialog
    // was open.
    this.activity.new ClearCacheTask(checked).execute();
  }
}
