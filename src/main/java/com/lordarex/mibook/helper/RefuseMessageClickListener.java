package com.lordarex.mibook.helper;

import android.content.DialogInterface;

import com.lordarex.libmars.activity.MartianActivity;

final class RefuseMessageClickListener implements DialogInterface.OnClickListener {
  final MartianActivity context;
  RefuseMessageClickListener(MartianActivity context) {
    this.context = context;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    context.showMessage(DialogHelper.randomExitTip());
  }
}
