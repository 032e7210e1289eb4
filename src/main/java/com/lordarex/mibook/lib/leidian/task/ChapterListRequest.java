/*
 * Requests a book's chapter list as JSON; a list whose count is zero is treated as invalid.
 */
package com.lordarex.mibook.lib.leidian.task;

import com.lordarex.mibook.lib.leidian.request.param.LDChapterListParams;
import com.lordarex.mibook.lib.leidian.response.LDChapterList;

public abstract class ChapterListRequest extends LDRequest {

    @Override
    public boolean isValid(Object result) {
        return hasItems((LDChapterList) result);
    }

    public ChapterListRequest() {
        super(LDChapterListParams.class, LDChapterList.class);
    }

    public boolean hasItems(LDChapterList items) {
        // Decides by the reported count, not by inspecting the entries.
        return !(items.getCount() == 0);
    }


}
