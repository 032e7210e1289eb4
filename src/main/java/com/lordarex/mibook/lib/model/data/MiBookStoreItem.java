/*
 * One shelf row, keyed by book id in the "bookstore" table; its add time and pin flag are all that
 * BookWrapperOrder sorts the shelf by.
 */
package com.lordarex.mibook.lib.model.data;

import com.common.util.DatabaseHelper;

/**
 * A book on the shelf. Pinned books come first, then the most recently added.
 */
@DatabaseHelper.Table(name = "bookstore")
public class MiBookStoreItem {

  @DatabaseHelper.Column
  @DatabaseHelper.PrimaryKey
  private String bookId;

  @DatabaseHelper.Column
  private Long addTime;

  @DatabaseHelper.Column
  private Boolean flagTop;

  public String getBookId() {
    return bookId;
  }

  public void setBookId(String bookId) {
    this.bookId = bookId;
  }

  public long getAddTime() {
    return addTime == null ? 0 : addTime;
  }

  public void setAddTime(long addTime) {
    this.addTime = addTime;
  }

  /**
   * A row stored without a pin flag has a null flagTop and reads as not pinned.
   */
  public boolean isFlagTop() {
    return flagTop != null && flagTop;
  }

  public void setFlagTop(boolean flagTop) {
    this.flagTop = flagTop;
  }
}
