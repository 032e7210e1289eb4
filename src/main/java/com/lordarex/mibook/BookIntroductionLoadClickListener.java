package com.lordarex.mibook;

import android.view.View;

import com.lordarex.mibook.application.MiConfigSingleton;

class BookIntroductionLoadClickListener implements View.OnClickListener {
    final BookIntroduction introduction;

    BookIntroductionLoadClickListener(BookIntroduction introduction) {
        this.introduction = introduction;
    }

    @Override
    public void onClick(View v) {
        // handleCacheAction runs in BookIntroductionChapterCallback once the chapter list arrives.
        MiConfigSingleton.getInstance().bookManager.loadChapterList(this.introduction.book,
                new BookIntroductionChapterCallback(this));
    }
}
