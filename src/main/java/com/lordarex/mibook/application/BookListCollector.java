/*
 * Appends every list a source reports to the shared list given at construction, keeping
 * duplicates; manager.super() binds the inner BaseSearchListener to that manager.
 */
package com.lordarex.mibook.application;

import java.util.List;

class BookListCollector extends BookSearchManager.BaseSearchListener {

    final BookSearchManager manager;
    final List booksFound;

    BookListCollector(BookSearchManager manager, List books) {
        manager.super();
        this.manager = manager;
        booksFound = books;
    }

    @Override
    public void onListLoaded(List bookList) {
        booksFound.addAll(bookList);
    }
}
