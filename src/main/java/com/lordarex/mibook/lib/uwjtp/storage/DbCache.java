package com.lordarex.mibook.lib.uwjtp.storage;

import com.common.util.DatabaseDao;
import com.lordarex.libmars.common.MarsApplication;

/**
 * Database access bound to the application context rather than a caller's context.
 */
public class DbCache<E> extends DatabaseDao<E> {

    public DbCache(String dbName, int version, Class<E> clazz) {
        super(MarsApplication.getInstance().getApplicationContext(), dbName, version, clazz);
    }

}
