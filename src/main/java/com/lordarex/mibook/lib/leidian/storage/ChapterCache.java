/*
 * Stores chapter records in an external database whose file name comes from the key, for example
 * key "42" gives "ld_chapters_42.db".
 */
package com.lordarex.mibook.lib.leidian.storage;

import com.lordarex.mibook.lib.leidian.response.LDChapter;
import com.lordarex.mibook.lib.model.storage.ExternalDao;

public class ChapterCache extends ExternalDao<LDChapter> {

    public ChapterCache(String key) {
        super("ld_chapters_" + key + ".db", 5, LDChapter.class);
    }

}
