/*
 * Stores downloaded chapter bodies in a per-key SynchronizedDao, using the MD5 of the chapter's
 * source link as the record key. save stamps that key onto the content before writing it. load
 * builds an empty record with the same key, lets the DAO fill it, and returns null when nothing is
 * stored. Every call opens a new DAO.
 */
package com.lordarex.mibook.lib.zhuishu.cache;

import com.common.util.StringUtils;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.storage.SynchronizedDao;
import com.lordarex.mibook.lib.zhuishu.response.ZSChapterContent;

public class ChapterContentCache {

    private String key;

    public ChapterContentCache(String key) {
        this.key = key;
    }

    SynchronizedDao<ZSChapterContent> openDb() {
        return new SynchronizedDao<ZSChapterContent>("_content.db", key, 2, ZSChapterContent.class);
    }

    public void save(Chapter chapter, ZSChapterContent content) {
        content.setMd5(StringUtils.md5(chapter.getSrcLink()));
        openDb().saveItem(content);
    }

    public ZSChapterContent load(Chapter chapter) {
        ZSChapterContent content = new ZSChapterContent();
        content.setMd5(StringUtils.md5(chapter.getSrcLink()));
        boolean found = openDb().load(content);
        if (!found) {
            return null;
        }
        return content;
    }

    public void clear() {
        openDb().clear();
    }

    public String getKey() {
        return key;
    }
}
