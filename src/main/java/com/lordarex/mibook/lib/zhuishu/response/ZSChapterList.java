/*
 * API chapter list for one book, wrapping its chapter entries so the shared ChapterList interface
 * can count and index them. getZsId returns the book field, while getChapterListId returns the
 * list's own _id.
 */
package com.lordarex.mibook.lib.zhuishu.response;

import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.data.abs.Response;

import java.util.List;

public class ZSChapterList implements ChapterList, Response {

  private String _id;
  
  private String book;
  
  private String chaptersUpdated;
  
  private List<ZSChapter> chapters;

  public String getZsId() {
    return book;
  }

  public void setZsId(String book) {
    this.book = book;
  }
  
  public String getChapterListId() {
    return _id;
  }
  
  public String getChaptersUpdated() {
    return chaptersUpdated;
  }

  public void setChaptersUpdated(String chaptersUpdated) {
    this.chaptersUpdated = chaptersUpdated;
  }
  
  public List<ZSChapter> getChapters() {
    return chapters;
  }

  public void setChapters(List<ZSChapter> chapters) {
    this.chapters = chapters;
  }
  
  @Override
  public Chapter getItem(int index) {
    // Call this only with an index below getCount(). A null list throws here, and an index outside
    // 0 to size minus one makes List.get throw IndexOutOfBoundsException.
    return chapters.get(index);
  }

  @Override
  public int getCount() {
    // A list that was never set, or was sent as null, counts as zero chapters.
    if (chapters == null) {
      return 0;
    } else {
      return chapters.size();
    }
  }
  
}
