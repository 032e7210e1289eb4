/*
 * Cancel handler for the donate dialogs. When the user backs out, it shows a random exit tip
 * through the activity's showMessage.
 */
package com.lordarex.mibook.helper;

import android.content.DialogInterface;

import com.lordarex.libmars.activity.MartianActivity;

final class ExitMessageListener implements DialogInterface.OnCancelListener {
  final MartianActivity context;
  ExitMessageListener(MartianActivity context) {
    this.context = context;
  }
  
  @Override
  public void onCancel(DialogInterface dialog) {
    context.showMessage(DialogHelper.randomExitTip());
  }
}
