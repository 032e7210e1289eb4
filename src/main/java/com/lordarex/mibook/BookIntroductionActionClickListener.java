package com.lordarex.mibook;

import android.view.View;

/**
 * Opens the cache dialog from the introduction page.
 */
class BookIntroductionActionClickListener implements View.OnClickListener{
  final BookIntroduction introduction;
  BookIntroductionActionClickListener(BookIntroduction introduction) {
    this.introduction = introduction;
  }
  @Override
  public void onClick(View v) {
    this.introduction.showCacheDialog();
  }
}
