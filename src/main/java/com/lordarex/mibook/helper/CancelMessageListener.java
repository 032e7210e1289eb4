package com.lordarex.mibook.helper;

import android.content.DialogInterface;

import com.lordarex.libmars.activity.BaseFragmentActivity;

final class CancelMessageListener implements DialogInterface.OnCancelListener {
  final BaseFragmentActivity context;
  CancelMessageListener(BaseFragmentActivity context) {
    this.context = context;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    context.showMessage(DialogHelper.randomExitTip());
  }
}
