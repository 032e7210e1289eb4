/*
 * Keeps one book source's chapter list in its own external database, named by the source id plus
 * _chapters.db; for example, id 42 gives 42_chapters.db.
 */
package com.lordarex.mibook.lib.uwjtp.storage;

import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.storage.ExternalDao;
import com.lordarex.mibook.lib.uwjtp.response.BDChapter;

public class ChapterListCache extends ExternalDao<BDChapter> {

    public ChapterListCache(BookSource bookSource) {
        this(bookSource.getSourceId());
    }

    public ChapterListCache(String sourceId) {
        super(sourceId + "_chapters.db", 1, BDChapter.class);
    }

}
