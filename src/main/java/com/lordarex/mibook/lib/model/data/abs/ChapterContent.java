/*
 * Serves slices of a chapter's text by character range, plus its length and title.
 */
package com.lordarex.mibook.lib.model.data.abs;

/**
 * The text of one chapter; offsets count characters, the end offset is exclusive.
 */
public abstract class ChapterContent {

  public abstract String getContent(int from, int to);

  /**
   * Starting from 200 in a 500-character chapter, this returns the last 300 characters.
   */
  public String getContent(int from) {
    return getContent(from, getContentLength());
  }

  public abstract int getContentLength();

  public abstract boolean isEmpty();

  public abstract String getTitle();
}
