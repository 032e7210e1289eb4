/*
 * Saves and looks up chapter text for one book, opening a new SynchronizedDao on every call. A
 * lookup is keyed on the chapter's source link, which SGChapterContent keeps as its primary-key
 * url.
 */
package com.lordarex.mibook.lib.sogou.cache;

import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.storage.SynchronizedDao;
import com.lordarex.mibook.lib.sogou.response.SGChapterContent;

public class SGChapterContentCache {

  private String bookId;

  public SGChapterContentCache(String bookId) {
    this.bookId = bookId;
  }

  SynchronizedDao<SGChapterContent> getDb() {
    // Passes bookId together with the shared file name and schema version 4.
    return new SynchronizedDao<>("_sg_content.db", bookId, 4, SGChapterContent.class);
  }

  public void save(SGChapterContent content) {
    getDb().saveItem(content);
  }

  public SGChapterContent load(Chapter chapter) {
    SGChapterContent content = new SGChapterContent();
    content.setUrl(chapter.getSrcLink());
    // Returns the probe object, filled in, when load reports a match; a miss gives null.
    return getDb().load(content) ? content : null;
  }

  public void clear() {
    getDb().clear();
  }

  public String getBookId() {
    return bookId;
  }
}
