/*
 * Wraps a parsed chapter list for the ChapterList interface; an unset list counts as zero
 * chapters, and getItem indexes the list directly.
 */
package com.lordarex.mibook.lib.leidian.response;

import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.data.abs.Response;

import java.util.List;

/**
 * A book's chapters in reading order.
 */
public class LDChapterList implements ChapterList, Response {

  private List<LDChapter> chapterList;

  public List<LDChapter> getChapterList() {
    return chapterList;
  }

  @Override
  public LDChapter getItem(int index) {
    return chapterList.get(index);
  }

  @Override
  public int getCount() {
    return chapterList == null ? 0 : chapterList.size();
  }
}
