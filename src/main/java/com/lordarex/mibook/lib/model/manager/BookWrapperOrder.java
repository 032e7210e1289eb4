/*
 * Compares shelf rows by their store items only.
 */
package com.lordarex.mibook.lib.model.manager;

import com.lordarex.mibook.lib.model.data.BookWrapper;

import java.util.Comparator;

/**
 * Pinned books first, then the latest added.
 */
class BookWrapperOrder implements Comparator<BookWrapper> {

  @Override
  public int compare(BookWrapper a, BookWrapper b) {
    if (a.item.isFlagTop() != b.item.isFlagTop()) {
      return a.item.isFlagTop() ? -1 : 1;
    }
    // Comparing b before a reverses the order, so add times 200 and 100 sort 200 first. A missing
    // time reads as 0 and goes last in its group.
    return Long.compare(b.item.getAddTime(), a.item.getAddTime());
  }
}
