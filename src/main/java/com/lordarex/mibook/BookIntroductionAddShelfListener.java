/*
 * Dialog button handler that puts the introduced book on the bookrack, switches the shelf button
 * label to the remove action, shows a toast, and then starts caching that book.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

import com.lordarex.mibook.application.MiConfigSingleton;

class BookIntroductionAddShelfListener implements DialogInterface.OnClickListener{
  final BookIntroduction introduction;
  BookIntroductionAddShelfListener(BookIntroduction introduction) {
    this.introduction = introduction;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.introduction.bookrackView.setText("移出书架");
    this.introduction.showToast("已添加到书架！");
    MiConfigSingleton.getInstance().bookManager.addToBookrack(this.introduction.miBook,
        this.introduction.book);
    this.introduction.startCache(this.introduction.book);
  }
}
