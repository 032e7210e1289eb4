/*
 * Stores the SGChapter rows for one book in a database file whose name includes that book's id, at
 * schema version 6.
 */
package com.lordarex.mibook.lib.sogou.cache;

import com.lordarex.mibook.lib.model.storage.SimpleDao;
import com.lordarex.mibook.lib.sogou.response.SGChapter;

public class SGChapterCache extends SimpleDao<SGChapter> {

	public SGChapterCache(String bookId) {
		super("sg_chapters_" + bookId + ".db", 6, SGChapter.class);
	}

}
