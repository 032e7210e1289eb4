/*
 * Base request for a book's chapter table. A response counts as valid only if chapters remain
 * after those flagged unreadable are removed from it in place.
 */
package com.lordarex.mibook.lib.zhuishu.request2;

import com.lordarex.mibook.lib.zhuishu.request.param.ZSChapterListParams;
import com.lordarex.mibook.lib.zhuishu.request.cache.ZSRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSChapter;
import com.lordarex.mibook.lib.zhuishu.response.ZSChapterList;

import java.util.Iterator;

public abstract class ChapterListRequest extends ZSRequest {

    public ChapterListRequest() {
        super(ZSChapterListParams.class, ZSChapterList.class, "mixToc");
    }

    @Override
    public boolean isValid(Object result) {
        return filterChapters((ZSChapterList) result);
    }

    public boolean filterChapters(ZSChapterList result) {
        // An empty list is rejected at once. A list of 3 chapters that are all unreadable passes
        // this check but ends with a count of 0 and is rejected below.
        if (result.getCount() == 0) {
            return false;
        }
        Iterator<ZSChapter> iterator = result.getChapters().iterator();
        while (iterator.hasNext()) {
            ZSChapter chapter = iterator.next();
            if (chapter.getUnreadble()) {
                iterator.remove();
            }
        }
        return result.getCount() != 0;
    }
}
