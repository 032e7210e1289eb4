package com.lordarex.mibook.lib.leidian.storage;

import com.core.util.ObjectDatabase;
import com.lordarex.libmars.app.MarsContext;
import com.lordarex.mibook.lib.leidian.response.LDBook;

/**
 * One lazily created shared instance, stored in "ldbooks.db" at version 1.
 */
public class LDBookCache extends ObjectDatabase<LDBook> {
    private static LDBookCache instance;

    /**
     * MarsContext must already be initialised, because the constructor reads its application
     * context.
     */
    public static LDBookCache getInstance() {
        if (instance == null) {
            instance = new LDBookCache();
        }
        return instance;
    }

    public LDBookCache() {
        super(MarsContext.getInstance().getApplicationContext(), "ldbooks.db", 1, LDBook.class);
    }
}
