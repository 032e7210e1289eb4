/*
 * Click handler that asks the shared book manager for the chapter list of the introduction's book.
 * It passes a callback that holds this listener and through it reaches the introduction.
 */
package com.lordarex.mibook;

import android.view.View;

import com.lordarex.mibook.application.MiConfigSingleton;

class BookIntroductionCatalogClickListener implements View.OnClickListener {
    final BookIntroduction introduction;

    BookIntroductionCatalogClickListener(BookIntroduction introduction) {
        this.introduction = introduction;
    }

    @Override
    public void onClick(View v) {
        // showChapterDialog runs in BookIntroductionChapterCallback once the chapter list arrives.
        MiConfigSingleton.getInstance().bookManager.loadChapterList(this.introduction.book,
                new BookIntroductionChapterCallback(this));
    }
}
