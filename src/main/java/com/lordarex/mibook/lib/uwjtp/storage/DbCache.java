/*
 * Generic database helper bound to the application context, so callers pass only a name, a version
 * and a record class.
 */
package com.lordarex.mibook.lib.uwjtp.storage;

import com.common.util.DatabaseHelper;
import com.lordarex.libmars.app.MarsApplication;

public class DbCache<E> extends DatabaseHelper<E> {

    public DbCache(String dbName, int version, Class<E> clazz) {
        super(MarsApplication.getInstance().getApplicationContext(), dbName, version, clazz);
    }

}
