/*
 * Toggles whether the introduced book is on the bookrack. The result of a removal is checked,
 * while an addition is taken as done, and each success switches the button label to the opposite
 * action.
 */
package com.lordarex.mibook;

import android.text.TextUtils;
import android.view.View;

import com.lordarex.mibook.application.MiConfigSingleton;

class BookIntroductionShelfClickListener implements View.OnClickListener {
  final BookIntroduction introduction;

  BookIntroductionShelfClickListener(BookIntroduction introduction) {
    this.introduction = introduction;
  }

  @Override
  public void onClick(View v) {
    // Without a web book id neither branch runs, and the user is asked to leave and retry.
    if (TextUtils.isEmpty(this.introduction.miBook.getWebBookId())) {
      this.introduction.showToast("操作失败！请尝试退出重试~");
      return;
    }
    if (this.introduction.isOnBookrack()) {
      boolean deleted = MiConfigSingleton.getInstance().bookManager.removeFromBookrack(this.introduction.miBook);
      if (deleted) {
        this.introduction.showToast("移出成功！");
        this.introduction.bookrackView.setText("加入书架");
      } else {
        // After a failed removal the label is left as it was, so it still offers removal.
        this.introduction.showToast("移出失败！请尝试退出重试~");
      }
    } else {
      MiConfigSingleton.getInstance().bookManager.addToBookrack(this.introduction.miBook, this.introduction.book);
      this.introduction.bookrackView.setText("移出书架");
      this.introduction.showToast("已添加到书架！");
    }
  }
}
