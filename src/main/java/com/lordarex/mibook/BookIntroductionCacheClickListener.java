/*
 * Click handler that keeps a reference to its BookIntroduction and calls showCacheDialog on it.
 */
package com.lordarex.mibook;

import android.view.View;

/**
 * Opens the cache dialog from the introduction page.
 */
class BookIntroductionCacheClickListener implements View.OnClickListener{
  final BookIntroduction introduction;
  BookIntroductionCacheClickListener(BookIntroduction introduction) {
    this.introduction = introduction;
  }
  @Override
  public void onClick(View v) {
    this.introduction.showCacheDialog();
  }
}
