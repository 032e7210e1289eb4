/*
 * Keeps download progress for each book source string: the last chapter saved, the chapter count
 * and that chapter's title. ChapterCacheTask writes one of these after every chapter it saves.
 */
package com.lordarex.mibook.lib.model.data;

import com.common.util.DatabaseHelper;

/**
 * How far the chapters of one book source have been downloaded.
 */
public class MiCacheItem {

  @DatabaseHelper.Column
  @DatabaseHelper.PrimaryKey
  private String sourceStr;

  @DatabaseHelper.Column
  private Integer chapterIndex;

  /**
   * ChapterCacheTask fills this with the number of chapters in the list, not with a byte size.
   */
  @DatabaseHelper.Column
  private Long chapterSize;

  @DatabaseHelper.Column
  private String chapterTitle;

  public void setSourceStr(String sourceStr) {
    this.sourceStr = sourceStr;
  }

  /**
   * The last downloaded chapter, 0-based.
   */
  public int getChapterIndex() {
    return chapterIndex == null ? 0 : chapterIndex;
  }

  public void setChapterIndex(int chapterIndex) {
    this.chapterIndex = chapterIndex;
  }

  public long getChapterSize() {
    return chapterSize == null ? 0 : chapterSize;
  }

  public void setChapterSize(long chapterSize) {
    this.chapterSize = chapterSize;
  }

  public String getChapterTitle() {
    return chapterTitle;
  }

  public void setChapterTitle(String chapterTitle) {
    this.chapterTitle = chapterTitle;
  }
}
