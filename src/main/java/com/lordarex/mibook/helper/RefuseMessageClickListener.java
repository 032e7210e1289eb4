package com.lordarex.mibook.helper;

import android.content.DialogInterface;

import com.lordarex.libmars.activity.BaseFragmentActivity;

final class RefuseMessageClickListener implements DialogInterface.OnClickListener {
  final BaseFragmentActivity context;
  RefuseMessageClickListener(BaseFragmentActivity context) {
    this.context = context;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    context.showMessage(DialogHelper.randomExitTip());
  }
}
