/*
 * Stored record of a book, keyed by bookId, that exposes its page or file location through
 * UrlItem's getUrl. The source binding is kept as one sourceString, and the site's id is derived
 * from bookId.
 */
package com.lordarex.mibook.lib.model.data;

import com.common.util.DatabaseHelper;
import com.lordarex.mibook.lib.model.data.abs.UrlItem;

/**
 * A book the user met: its page (or local file) and the source it is bound to, as
 * "sourceName|sourceId" (empty when none).
 */
public class MiBook implements UrlItem {

  @DatabaseHelper.Column
  @DatabaseHelper.PrimaryKey
  private String bookId;

  @DatabaseHelper.Column
  private String bookName;

  @DatabaseHelper.Column
  private String authorName;

  @DatabaseHelper.Column
  private String url;

  /**
   * The same "sourceName|sourceId" form that MiArchiveBookItem splits.
   */
  @DatabaseHelper.Column
  private String sourceString;

  public String getBookId() {
    return bookId;
  }

  public void setBookId(String bookId) {
    this.bookId = bookId;
  }

  /**
   * The site's own id: the part of the book id after its prefix, e.g. "123" of "ld_123".
   */
  public String getWebBookId() {
    // Null when there is no id or the id has no underscore.
    if (bookId == null || bookId.indexOf('_') < 0) {
      return null;
    }
    // Cuts at the first underscore, so "a_b_c" gives "b_c".
    return bookId.substring(bookId.indexOf('_') + 1);
  }

  public String getBookName() {
    return bookName;
  }

  public void setBookName(String bookName) {
    this.bookName = bookName;
  }

  public String getAuthorName() {
    return authorName;
  }

  public void setAuthorName(String authorName) {
    this.authorName = authorName;
  }

  @Override
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getSourceString() {
    return sourceString;
  }

  public void setSourceString(String sourceString) {
    this.sourceString = sourceString;
  }
}
