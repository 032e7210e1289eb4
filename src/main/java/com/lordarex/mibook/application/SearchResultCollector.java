/*
 * Appends each book list a source reports to the results list given at construction, keeping
 * duplicates; manager.super() binds the inner listener to that manager.
 */
package com.lordarex.mibook.application;

import java.util.List;

class SearchResultCollector extends BookSearchManager.BaseSearchListener {

    final BookSearchManager manager;
    final List searchResult;

    SearchResultCollector(BookSearchManager manager, List results) {
        manager.super();
        this.manager = manager;
        searchResult = results;
    }

    @Override
    public void onListLoaded(List bookList) {
        searchResult.addAll(bookList);
    }
}
