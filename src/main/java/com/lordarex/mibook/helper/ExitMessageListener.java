package com.lordarex.mibook.helper;

import android.content.DialogInterface;

import com.lordarex.libmars.activity.BaseFragmentActivity;

final class ExitMessageListener implements DialogInterface.OnCancelListener {
  final BaseFragmentActivity context;
  ExitMessageListener(BaseFragmentActivity context) {
    this.context = context;
  }
  
  @Override
  public void onCancel(DialogInterface dialog) {
    context.showMessage(DialogHelper.randomExitTip());
  }
}
