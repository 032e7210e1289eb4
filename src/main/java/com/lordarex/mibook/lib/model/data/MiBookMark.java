/*
 * Holds one bookmark: which source it is in, when it was made, a line of its text, and where it
 * points by chapter, offset and percent. The int getters read a missing column as 0, so a bookmark
 * with no position points at the start of chapter 0.
 */
package com.lordarex.mibook.lib.model.data;

import com.common.util.DatabaseHelper;

/**
 * A bookmark: a place in a book source with a line of its text. dimiPercent is the position in
 * hundredths of a percent.
 */
public class MiBookMark {

  @DatabaseHelper.Column
  @DatabaseHelper.AutoIncrement
  private Integer _id;

  @DatabaseHelper.Column
  private String sourceString;

  @DatabaseHelper.Column
  private Long markTime;

  @DatabaseHelper.Column
  private String summary;

  /**
   * The integer keeps two decimals of the percent, so 4250 means 42.50 percent.
   */
  @DatabaseHelper.Column
  private Integer dimiPercent;

  @DatabaseHelper.Column
  private Integer chapterIndex;

  @DatabaseHelper.Column
  private Integer contentPos;

  public String getSourceString() {
    return sourceString;
  }

  public void setSourceString(String sourceString) {
    this.sourceString = sourceString;
  }

  public void setMarkTime(long markTime) {
    this.markTime = markTime;
  }

  public String getSummary() {
    return summary;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public int getDimiPercent() {
    return dimiPercent == null ? 0 : dimiPercent;
  }

  public void setDimiPercent(int dimiPercent) {
    this.dimiPercent = dimiPercent;
  }

  public int getChapterIndex() {
    return chapterIndex == null ? 0 : chapterIndex;
  }

  public void setChapterIndex(int chapterIndex) {
    this.chapterIndex = chapterIndex;
  }

  public int getContentPos() {
    return contentPos == null ? 0 : contentPos;
  }

  public void setContentPos(int contentPos) {
    this.contentPos = contentPos;
  }
}
