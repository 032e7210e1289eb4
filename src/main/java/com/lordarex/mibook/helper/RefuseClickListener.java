/*
 * Negative-button handler for the donate dialogs. It shows a random exit tip through the
 * activity's showMessage, the same response as cancelling.
 */
package com.lordarex.mibook.helper;

import android.content.DialogInterface;

import com.lordarex.libmars.activity.MartianActivity;

final class RefuseClickListener implements DialogInterface.OnClickListener {
  final MartianActivity context;
  RefuseClickListener(MartianActivity context) {
    this.context = context;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    context.showMessage(DialogHelper.randomExitTip());
  }
}
