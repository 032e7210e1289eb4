/*
 * Stores a book's chapter list in an ExternalDao database named after the cache, keeping only
 * chapters not flagged unreadable. saveChapterList wipes the stored items before saving the
 * filtered list, so each save replaces the previous list rather than merging with it. clear
 * empties the database and also deletes two JSON side files, each named as the cache name plus a
 * fixed suffix.
 */
package com.lordarex.mibook.lib.zhuishu.cache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lordarex.libmars.utils.FileUtils;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.zhuishu.response.ZSChapter;
import com.lordarex.mibook.lib.zhuishu.response.ZSChapterList;

public class ChapterCache extends GenericCache<ZSChapter> {

    private static final String CHAPTER_INFO_FILE = "_chapter_info_file.json";
    private static final String CHAPTER_LIST_FILE = "_chapter_list_info_file.json";

    private String cacheName;

    public ChapterCache(String cacheName) {
        super(ZSChapter.class, cacheName);
        this.cacheName = cacheName;
    }

    private String getChapterInfoFile() {
        return cacheName + CHAPTER_INFO_FILE;
    }

    private String getChapterListFile() {
        return cacheName + CHAPTER_LIST_FILE;
    }

    private Gson createGson() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
    }

    public boolean saveChapterList(Book book, ZSChapterList list) {
        // Clearing first means chapters missing from the new list do not linger from an earlier
        // save.
        clearItems();
        saveItems(list.getChapters(), new ChapterReadableFilter(this));
        return true;
    }

    @Override
    public void clear() {
        super.clear();
        FileUtils.deleteFile(getDbPath(), getChapterListFile());
        FileUtils.deleteFile(getDbPath(), getChapterInfoFile());
    }

}
