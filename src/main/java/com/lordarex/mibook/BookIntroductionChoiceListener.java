/*
 * Dialog item handler that opens the introduced book at the chapter the user tapped.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

import com.lordarex.mibook.helper.MiNavigator;

class BookIntroductionChoiceListener implements DialogInterface.OnClickListener{
  final BookIntroduction introduction;

  BookIntroductionChoiceListener(BookIntroduction introduction) {
    this.introduction = introduction;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The tapped position is passed straight on as the chapter, so the dialog items must be in
    // chapter-list order.
    MiNavigator.openBookAtChapter(this.introduction,
        this.introduction.miBook, this.introduction.book, which);
  }
}
