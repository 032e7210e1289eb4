/*
 * Stores parsed chapter content per book source in a database scoped by the source id. Each call
 * to getCache builds a new SynchronizedDao over the same name and id, so no handle is held between
 * calls.
 */
package com.lordarex.mibook.lib.uwjtp.storage;

import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.storage.SynchronizedDao;
import com.lordarex.mibook.lib.uwjtp.response.BDChapterContent;

public class ChapterContentCache {

    private String sourceId;

    public ChapterContentCache(BookSource bookSource) {
        this(bookSource.getSourceId());
    }

    public ChapterContentCache(String sourceId) {
        this.sourceId = sourceId;
    }

    SynchronizedDao<BDChapterContent> getCache() {
        return new SynchronizedDao<BDChapterContent>("_chapter_contents.db", sourceId, 1,
                BDChapterContent.class);
    }

    public void saveContent(BDChapterContent content) {
        getCache().saveItem(content);
    }

    /**
     * Builds a probe that holds only the chapter's source link and lets load fill in the rest;
     * returns null when load finds no stored record.
     */
    public BDChapterContent getContent(Chapter chapter) {
        BDChapterContent chapterContent = new BDChapterContent();
        chapterContent.setSrc(chapter.getSrcLink());
        if (!getCache().load(chapterContent)) {
            return null;
        }
        return chapterContent;
    }

    public void clear() {
        getCache().clear();
    }

}
