/*
 * Data holder for one book of the leidian source, filled through its setters and stored as a row
 * keyed by sourceId. getSourceName returns a constant, and getSourceId and getSourceUrl come from
 * sourceId. Only the update time is converted, between Date and stored milliseconds, in its getter
 * and setter.
 */
package com.lordarex.mibook.lib.leidian.response;

import com.common.util.DatabaseHelper;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.Response;

import java.util.Date;

/**
 * A book read from the source's HTML pages, stored under its source id. The update time is kept
 * in milliseconds.
 */
public class LDBook extends Book implements Response {

  /**
   * The primary key; getSourceId and getSourceUrl both derive from it.
   */
  @DatabaseHelper.Column
  @DatabaseHelper.PrimaryKey
  private String sourceId;
  @DatabaseHelper.Column
  private String bookName;
  @DatabaseHelper.Column
  private String author;
  @DatabaseHelper.Column
  private String cover;
  @DatabaseHelper.Column
  private String shortIntro;
  @DatabaseHelper.Column
  private String category;
  @DatabaseHelper.Column
  private String status;
  @DatabaseHelper.Column
  private String lastChapter;
  /**
   * Kept as boxed milliseconds so a missing time stays null rather than becoming 0, the epoch.
   */
  @DatabaseHelper.Column
  private Long updated;

  @Override
  public String getSourceName() {
    return "leidian";
  }

  @Override
  public String getSourceId() {
    return sourceId;
  }

  public void setSourceId(String sourceId) {
    this.sourceId = sourceId;
  }

  @Override
  public String getSourceUrl() {
    // Built from sourceId on each call, so changing sourceId changes the link.
    return "http://m.leidian.com/ebook/detail/" + sourceId + "?src=novel";
  }

  @Override
  public String getBookName() {
    return bookName;
  }

  public void setBookName(String bookName) {
    this.bookName = bookName;
  }

  @Override
  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  @Override
  public String getCover() {
    return cover;
  }

  @Override
  public void setCover(String cover) {
    this.cover = cover;
  }

  @Override
  public String getShortIntro() {
    return shortIntro;
  }

  public void setShortIntro(String shortIntro) {
    this.shortIntro = shortIntro;
  }

  @Override
  public String getCategory() {
    return category;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  @Override
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  @Override
  public String getLastChapter() {
    return lastChapter;
  }

  public void setLastChapter(String lastChapter) {
    this.lastChapter = lastChapter;
  }

  @Override
  public Date getLastUpdated() {
    // A new Date is made per call, so a caller changing the returned Date does not alter the
    // stored time.
    return updated == null ? null : new Date(updated);
  }

  public void setUpdated(Date updated) {
    // Null clears the time; otherwise only the millisecond value is kept, not the Date object.
    this.updated = updated == null ? null : updated.getTime();
  }
}
