/*
 * Dialog button handler whose click does nothing; it keeps a reference to the introduction but
 * never uses it.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

class BookIntroductionNoOpListener implements DialogInterface.OnClickListener{
  final BookIntroduction introduction;
  BookIntroductionNoOpListener(BookIntroduction introduction) {
    this.introduction = introduction;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {

  }
}
