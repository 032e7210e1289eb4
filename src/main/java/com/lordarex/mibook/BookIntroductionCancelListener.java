/*
 * Cancel handler for an introduction dialog that does nothing when the dialog is cancelled; the
 * stored introduction is never read.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

class BookIntroductionCancelListener implements DialogInterface.OnCancelListener{
  final BookIntroduction introduction;

  BookIntroductionCancelListener(BookIntroduction introduction) {
    this.introduction = introduction;
  }

  @Override
  public void onCancel(DialogInterface dialog) {

  }
}
