/*
 * Keeps one shared ZSBook store built on BaseBookDao; getInstance creates it on the first call and
 * hands back that same instance afterwards.
 */
package com.lordarex.mibook.lib.zhuishu.cache;

import com.lordarex.mibook.lib.model.storage.BaseBookDao;
import com.lordarex.mibook.lib.zhuishu.response.ZSBook;

public class BookCache extends BaseBookDao<ZSBook> {

    private static BookCache instance = null;

    public static BookCache getInstance() {
        if (instance == null) {
            instance = new BookCache();
        }
        return instance;
    }

    public BookCache() {
        super(ZSBook.class);
    }
}
