/*
 * Saves, loads and clears chapter text in a synchronized database, keyed by the cache key and
 * looked up by each chapter's source link.
 */
package com.lordarex.mibook.lib.leidian.storage;

import com.lordarex.mibook.lib.leidian.response.LDChapterContent;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.storage.SynchronizedDao;

public class ChapterContentCache {

    private String key;

    public ChapterContentCache(String key) {
        this.key = key;
    }

    /**
     * Builds a new SynchronizedDao on every call instead of keeping one in a field; every call
     * uses the fixed "_content.db" name plus this key.
     */
    SynchronizedDao<LDChapterContent> getDb() {
        return new SynchronizedDao<>("_content.db", key, 4, LDChapterContent.class);
    }

    public void saveContent(LDChapterContent chapterContent) {
        getDb().saveItem(chapterContent);
    }

    // Looks the content up by the chapter's source link
    public LDChapterContent loadContent(Chapter nc) {
        LDChapterContent content = new LDChapterContent();
        content.setSrc(nc.getSrcLink());
        // Returns the same probe object when load reports a match, otherwise null.
        return getDb().load(content) ? content : null;
    }

    public void clear() {
        getDb().clear();
    }

    public String getKey() {
        return key;
    }
}
