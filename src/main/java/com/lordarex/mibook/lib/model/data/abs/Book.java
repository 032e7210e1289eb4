/*
 * Sets out what a book from a source reports, and gives every subclass an identity made of source
 * name and id, so a plain Source can find it. isLocal is false unless a subclass overrides it, and
 * BaseSourceManager turns off chapter updates for local books.
 */
package com.lordarex.mibook.lib.model.data.abs;

import com.lordarex.libmars.utils.DateUtils;
import com.lordarex.mibook.lib.model.loader.BookSource;

import java.util.Date;

/**
 * A book as one source describes it. Two books, or a book and any BookSource, are equal when
 * their source name and source id match.
 */
public abstract class Book implements BookSource {

  public abstract String getSourceUrl();

  public abstract String getBookName();

  public abstract String getAuthor();

  public abstract String getCover();

  public abstract void setCover(String cover);

  public abstract String getShortIntro();

  public abstract String getLastChapter();

  public abstract String getStatus();

  public abstract String getCategory();

  public abstract Date getLastUpdated();

  /**
   * The update date as text, or null when the source gives none.
   */
  public String getUpdateDateString() {
    Date d = getLastUpdated();
    // DateUtils.formatDate decides the format of the text.
    return d == null ? null : DateUtils.formatDate(d);
  }

  public boolean isLocal() {
    return false;
  }

  /**
   * A finished serial has a status such as "已完结" or "完本"; "未完结" is still running.
   */
  public boolean isSerialEnd() {
    String status = getStatus();
    // A null status is not finished, and any status containing "未" is not finished even if it also
    // contains "完本".
    return status != null && (status.contains("完结") || status.contains("完本")) && !status.contains("未");
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BookSource)) {
      return false;
    }
    BookSource s = (BookSource) o;
    return String.valueOf(getSourceName()).equals(String.valueOf(s.getSourceName()))
        && String.valueOf(getSourceId()).equals(String.valueOf(s.getSourceId()));
  }

  @Override
  public int hashCode() {
    // Uses the same "name|id" formula as Source, so a book and a source that are equal also share
    // a hash.
    return (getSourceName() + "|" + getSourceId()).hashCode();
  }
}
