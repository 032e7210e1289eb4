/*
 * Indexed access to a book's chapters, along with their count.
 */
package com.lordarex.mibook.lib.model.data.abs;

public interface ChapterList {

  /**
   * Null when there is no chapter at index.
   */
  Chapter getItem(int index);

  int getCount();
}
