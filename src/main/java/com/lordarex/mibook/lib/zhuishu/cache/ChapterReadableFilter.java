/*
 * Filter passed to saveItems by ChapterCache.saveChapterList; accept is true only for chapters
 * whose unreadable flag is false.
 */
package com.lordarex.mibook.lib.zhuishu.cache;

import com.common.utils.CollectionUtils;
import com.lordarex.mibook.lib.zhuishu.response.ZSChapter;

class ChapterReadableFilter implements CollectionUtils.Filter<ZSChapter> {
    final ChapterCache owner;

    ChapterReadableFilter(ChapterCache owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(ZSChapter chapter) {
        return !chapter.getUnreadble();
    }
}
