/*
 * Keeps BDBook records in a local database at schema version 1, reached through one lazily created
 * shared instance.
 */
package com.lordarex.mibook.lib.uwjtp.storage;

import com.lordarex.mibook.lib.uwjtp.response.BDBook;

public class BDBookCache extends DbCache<BDBook> {

    public BDBookCache() {
        super("bdbooks.db", 1, BDBook.class);
    }


    private static BDBookCache instance;

    public static BDBookCache getInstance() {
        if (instance == null) {
            instance = new BDBookCache();
        }
        return instance;
    }
}
