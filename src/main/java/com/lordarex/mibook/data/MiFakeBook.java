/*
 * A Book subclass that carries only a cover string and returns null from every other getter. Code
 * that shows these entries can therefore rely on nothing but the cover.
 */
package com.lordarex.mibook.data;

import com.lordarex.mibook.lib.model.data.abs.Book;

import java.util.Date;

/**
 * A cover-only entry of the cover choice list: it has a cover and nothing else.
 */
public class MiFakeBook extends Book {
  private String cover;

  public MiFakeBook(String cover) {
    this.cover = cover;
  }

  @Override
  public String getCover() {
    return cover;
  }

  /**
   * Overwrites the one stored field; no other state changes.
   */
  @Override
  public void setCover(String cover) {
    this.cover = cover;
  }

  /**
   * The source, name, author and detail getters below all return null, so any caller that compares
   * or prints them must handle null.
   */
  @Override
  public String getSourceName() {
    return null;
  }

  @Override
  public String getSourceId() {
    return null;
  }

  @Override
  public String getSourceUrl() {
    return null;
  }

  @Override
  public String getBookName() {
    return null;
  }

  @Override
  public String getAuthor() {
    return null;
  }

  @Override
  public String getShortIntro() {
    return null;
  }

  @Override
  public String getLastChapter() {
    return null;
  }

  @Override
  public String getStatus() {
    return null;
  }

  @Override
  public String getCategory() {
    return null;
  }

  @Override
  public Date getLastUpdated() {
    return null;
  }
}
