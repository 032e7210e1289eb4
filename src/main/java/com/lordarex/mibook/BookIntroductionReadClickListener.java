/*
 * Read button handler that resumes from a saved reading record when one exists for the book's
 * source. Otherwise it opens the book through the overload that takes the book and its source.
 */
package com.lordarex.mibook;

import android.view.View;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.loader.BookSource;

class BookIntroductionReadClickListener implements View.OnClickListener {
    final BookIntroduction introduction;

    BookIntroductionReadClickListener(BookIntroduction introduction) {
        this.introduction = introduction;
    }

    @Override
    public void onClick(View v) {
        // The cast means introduction.book must be a BookSource here, or a ClassCastException is
        // thrown.
        MiReadingRecord record = MiConfigSingleton.getInstance().bookManager.getReadingRecord((BookSource) this.introduction.book);
        if (record != null) {
            this.introduction.openChapter(this.introduction.miBook.getBookId(), record);
        } else {
            this.introduction.openChapter(this.introduction.miBook, this.introduction.book);
        }
    }
}
