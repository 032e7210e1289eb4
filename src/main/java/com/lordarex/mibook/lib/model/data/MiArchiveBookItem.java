/*
 * Stored record of one archived book, keyed by bookId. As a BookSource it answers getSourceName
 * and getSourceId by splitting sourceString on each call.
 */
package com.lordarex.mibook.lib.model.data;

import com.common.util.DatabaseHelper;
import com.lordarex.mibook.lib.model.loader.BookSource;

/**
 * A book kept under an archive tag. Its source comes from the "sourceName|sourceId" string; an
 * empty string means the book opens as a web page.
 */
public class MiArchiveBookItem implements BookSource {

  @DatabaseHelper.Column
  @DatabaseHelper.PrimaryKey
  private String bookId;

  @DatabaseHelper.Column
  private String bookName;

  @DatabaseHelper.Column
  private String bookUrl;

  @DatabaseHelper.Column
  private String sourceString;

  public String getBookId() {
    return bookId;
  }

  public void setBookId(String bookId) {
    this.bookId = bookId;
  }

  public String getBookName() {
    return bookName;
  }

  public void setBookName(String bookName) {
    this.bookName = bookName;
  }

  public String getBookUrl() {
    return bookUrl;
  }

  public void setBookUrl(String bookUrl) {
    this.bookUrl = bookUrl;
  }

  public String getSourceString() {
    return sourceString;
  }

  public void setSourceString(String sourceString) {
    this.sourceString = sourceString;
  }

  @Override
  public String getSourceName() {
    return part(0);
  }

  @Override
  public String getSourceId() {
    return part(1);
  }

  private String part(int i) {
    // The limit of 2 keeps any '|' after the first in the id, so "txt|/a|b.txt" gives "txt" and
    // "/a|b.txt". An empty string splits into one empty part, so the name is "" and the id is
    // null; a null string gives null for both.
    String[] parts = sourceString == null ? new String[0] : sourceString.split("\\|", 2);
    return i < parts.length ? parts[i] : null;
  }
}
