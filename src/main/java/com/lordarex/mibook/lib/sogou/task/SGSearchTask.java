/*
 * Runs a keyword search and checks the result by removing, in place, the books that lack an md
 * source id or a name.
 */
package com.lordarex.mibook.lib.sogou.task;

import android.text.TextUtils;

import com.lordarex.mibook.lib.sogou.request.params.SGGetSerRsParams;
import com.lordarex.mibook.lib.sogou.response.SGBook;
import com.lordarex.mibook.lib.sogou.response.SGSearchResult;

import java.util.Iterator;

public abstract class SGSearchTask extends SGBaseTask<SGGetSerRsParams, SGSearchResult> {

	public SGSearchTask() {
		super(SGGetSerRsParams.class, SGSearchResult.class, "");
	}

	@Override
	public boolean isValid(SGSearchResult data) {
		return filterBooks(data);
	}

	public boolean filterBooks(SGSearchResult sgSearchResult) {
		// A null or empty list is rejected; otherwise the result is accepted even if filtering
		// removes every book.
		if (sgSearchResult.getBooks() == null || sgSearchResult.getBooks().size() == 0) return false;
		for (Iterator<SGBook> books = sgSearchResult.getBooks().iterator(); books.hasNext();) {
			SGBook book = books.next();
			if (TextUtils.isEmpty(book.getSourceId()) || TextUtils.isEmpty(book.getBookName())) {
				// Removing through the iterator lets entries be dropped while the loop walks the
				// same list.
				books.remove();
			}
		}
		return true;
	}
}
