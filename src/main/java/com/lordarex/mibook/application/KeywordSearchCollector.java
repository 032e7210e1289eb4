/*
 * Gathers every list a keyword search source returns into the shared results list; errors are
 * recorded by the base listener.
 */
package com.lordarex.mibook.application;

import java.util.List;

class KeywordSearchCollector extends BookSearchManager.BaseSearchListener {
    final List results;
    final BookSearchManager manager;
    KeywordSearchCollector(BookSearchManager manager, List results) {
        manager.super();
        this.manager = manager;
        this.results = results;
    }

    @Override
    public void onListLoaded(List list) {
        this.results.addAll(list);
    }


}
