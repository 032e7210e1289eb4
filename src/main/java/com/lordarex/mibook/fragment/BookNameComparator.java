/*
 * Orders Book objects by name using String.compareTo, which compares UTF-16 code units and is
 * case-sensitive.
 */
package com.lordarex.mibook.fragment;

import com.lordarex.mibook.lib.model.data.abs.Book;

import java.util.Comparator;

class BookNameComparator
    implements Comparator {

  final AuthorBooksFragment fragment;

  BookNameComparator(AuthorBooksFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int compare(Object obj1, Object obj2) {
    Book book1 = (Book) obj1;
    Book book2 = (Book) obj2;
    // Throws ClassCastException for items that are not Books, and NullPointerException if either
    // name is null.
    return book1.getBookName().compareTo(book2.getBookName());
  }
}
