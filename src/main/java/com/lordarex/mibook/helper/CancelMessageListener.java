package com.lordarex.mibook.helper;

import android.content.DialogInterface;

import com.lordarex.libmars.activity.MartianActivity;

final class CancelMessageListener implements DialogInterface.OnCancelListener {
  final MartianActivity context;
  CancelMessageListener(MartianActivity context) {
    this.context = context;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    context.showMessage(DialogHelper.randomExitTip());
  }
}
