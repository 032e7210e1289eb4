/*
 * Keeps SGBook records in a local database, sgbooks.db at schema version 1, reached through one
 * lazily created shared instance.
 */
package com.lordarex.mibook.lib.sogou.cache;

import com.common.util.DatabaseHelper;
import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.sogou.response.SGBook;

public class SGBookCache extends DatabaseHelper<SGBook> {

	private static SGBookCache instance;

	public static SGBookCache getInstance(){
		if (instance == null) {
			instance = new SGBookCache();
		}
		return instance;
	}

	public SGBookCache() {
		// Needs the MarsApplication instance to exist before the first call.
		super(MarsApplication.getInstance().getApplicationContext(), "sgbooks.db", 1, SGBook.class);
	}

}
