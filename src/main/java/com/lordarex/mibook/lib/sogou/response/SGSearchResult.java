/*
 * Wraps a search reply's book list; getBooks returns the stored list itself.
 */
package com.lordarex.mibook.lib.sogou.response;

import java.util.List;

public class SGSearchResult {

	private List<SGBook> books;

	public List<SGBook> getBooks() {
		return books;
	}
}
