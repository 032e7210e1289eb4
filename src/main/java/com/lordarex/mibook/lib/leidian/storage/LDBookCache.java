/*
 * Keeps one shared, lazily created database helper for LDBook rows in "ldbooks.db". It is built
 * from the running application's context on first use.
 */
package com.lordarex.mibook.lib.leidian.storage;

import com.common.util.DatabaseHelper;
import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.leidian.response.LDBook;

public class LDBookCache extends DatabaseHelper<LDBook> {
    private static LDBookCache instance;

    /**
     * MarsApplication must already be initialised, because the constructor reads its application
     * context.
     */
    public static LDBookCache getInstance() {
        if (instance == null) {
            instance = new LDBookCache();
        }
        return instance;
    }

    /**
     * The constructor is public, so separate helpers can be built alongside the shared instance.
     */
    public LDBookCache() {
        super(MarsApplication.getInstance().getApplicationContext(), "ldbooks.db", 1, LDBook.class);
    }
}
