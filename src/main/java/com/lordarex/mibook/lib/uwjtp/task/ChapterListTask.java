/*
 * Fetches a book's chapter list with the default response keys and treats a list whose count is
 * zero as invalid; accepted lists go to the abstract deliverChapter.
 */
package com.lordarex.mibook.lib.uwjtp.task;

import com.lordarex.mibook.lib.uwjtp.request.param.BDChapterListParams;
import com.lordarex.mibook.lib.uwjtp.response.BDChapterList;

public abstract class ChapterListTask extends BaseDataTask<BDChapterListParams, BDChapterList> {

    @Override
    public boolean isValid(BDChapterList t) {
        return hasChapters(t);
    }

    public ChapterListTask() {
        super(BDChapterListParams.class, BDChapterList.class);
    }

    public boolean hasChapters(BDChapterList t) {
        return t.getCount() != 0;
    }

    @Override
    public void deliverContent(BDChapterList chapterList) {
        deliverChapter(chapterList);
    }

    public abstract void deliverChapter(BDChapterList chapterList);


}
