/*
 * An ExternalDao for any entity type whose database file is the cache name plus ".db".
 */
package com.lordarex.mibook.lib.zhuishu.cache;

import com.lordarex.mibook.lib.model.storage.ExternalDao;

public class GenericCache<E> extends ExternalDao<E> {

    public GenericCache(Class<E> clazz, String cacheName) {
        super(cacheName + ".db", 3, clazz);
    }
}
