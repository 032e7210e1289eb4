/*
 * A row of a book's own chapter database (see TxtBookStore), made by
 * TxtFileReader.parseBlockChapters with absolute file offsets and read back through parseContent.
 * The path and charset are repeated on each chapter, so its text can be read from the chapter
 * alone.
 */
package com.lordarex.mibook.lib.local.txt.data;

import com.common.util.DatabaseHelper;
import com.lordarex.mibook.lib.model.data.abs.Chapter;

/**
 * A chapter of a TXT file: the byte range [startOffset, endOffset) and what is needed to read it.
 * A null title marks a piece that starts before any title in its block.
 */
@DatabaseHelper.Table(name = "txtchapters")
public class TXTChapter extends Chapter {

  /**
   * Marked AutoIncrement; neither constructor sets it.
   */
  @DatabaseHelper.Column
  @DatabaseHelper.AutoIncrement
  private Integer _id;

  @DatabaseHelper.Column
  private String title;

  @DatabaseHelper.Column
  private Long startOffset;

  @DatabaseHelper.Column
  private Long endOffset;

  @DatabaseHelper.Column
  private String filePath;

  @DatabaseHelper.Column
  private String charset;

  public TXTChapter() {
  }

  public TXTChapter(String title, long startOffset, long endOffset, String filePath, String charset) {
    this.title = title;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    this.filePath = filePath;
    this.charset = charset;
  }

  @Override
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public long getStartOffset() {
    return startOffset;
  }

  public void setStartOffset(long startOffset) {
    this.startOffset = startOffset;
  }

  public long getEndOffset() {
    return endOffset;
  }

  public String getFilePath() {
    return filePath;
  }

  public String getCharset() {
    return charset;
  }

  @Override
  public String getSrcLink() {
    // For example "/sdcard/a.txt#524300". Chapters from one parse start at distinct offsets, so
    // their links differ.
    return filePath + "#" + startOffset;
  }
}
