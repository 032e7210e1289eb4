/*
 * A holder filled through setters; title and link answer Chapter's getTitle and getSrcLink, so the
 * link becomes the key of the chapter's cached content.
 */
package com.lordarex.mibook.lib.model.data;

import com.lordarex.mibook.lib.model.data.abs.Chapter;

/**
 * A chapter read off a web page.
 */
public class MiChapter extends Chapter {

  private String bookId;
  private String chapterId;
  private String title;
  private String link;

  public void setBookId(String bookId) {
    this.bookId = bookId;
  }

  public void setChapterId(String chapterId) {
    this.chapterId = chapterId;
  }

  @Override
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public String getSrcLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }
}
