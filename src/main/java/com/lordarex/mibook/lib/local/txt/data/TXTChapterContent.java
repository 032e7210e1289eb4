/*
 * Holds a TXT chapter's decoded text and title, as built by TxtFileReader.parseContent, and serves
 * slices of the text by index.
 */
package com.lordarex.mibook.lib.local.txt.data;

import com.lordarex.mibook.lib.model.data.abs.ChapterContent;

/**
 * The text of a TXT chapter, as read from its byte range.
 */
public class TXTChapterContent extends ChapterContent {

  private final String title;
  private final String text;

  /**
   * The title may be null for a piece that comes before the first title.
   */
  public TXTChapterContent(String title, String text) {
    this.title = title;
    this.text = text;
  }

  @Override
  public String getContent(int from, int to) {
    return text.substring(from, to);
  }

  @Override
  public int getContentLength() {
    return text.length();
  }

  @Override
  public boolean isEmpty() {
    return text == null || text.length() == 0;
  }

  @Override
  public String getTitle() {
    return title;
  }
}
