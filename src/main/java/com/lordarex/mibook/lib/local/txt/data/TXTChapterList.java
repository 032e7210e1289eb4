/*
 * Holds the chapter rows of one TXT book for the ChapterList interface.
 */
package com.lordarex.mibook.lib.local.txt.data;

import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

import java.util.List;

public class TXTChapterList implements ChapterList {

  private List<TXTChapter> chapters;

  public List<TXTChapter> getChapters() {
    return chapters;
  }

  public void setChapters(List<TXTChapter> chapters) {
    this.chapters = chapters;
  }

  @Override
  public Chapter getItem(int index) {
    // An index outside the list, such as -1 or getCount(), gives null instead of an exception.
    return index >= 0 && index < chapters.size() ? chapters.get(index) : null;
  }

  @Override
  public int getCount() {
    return chapters.size();
  }
}
