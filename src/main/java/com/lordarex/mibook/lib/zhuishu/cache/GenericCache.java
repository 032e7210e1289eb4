package com.lordarex.mibook.lib.zhuishu.cache;

import com.lordarex.mibook.lib.model.storage.GenericDao;

public class GenericCache<E> extends GenericDao<E> {

    public GenericCache(Class<E> clazz, String cacheName) {
        // Each cacheName gets its own file, e.g. "books" becomes "books.db".
        super(cacheName + ".db", 3, clazz);
    }
}
