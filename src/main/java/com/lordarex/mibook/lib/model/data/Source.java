/*
 * A small BookSource that counts as equal to any BookSource, a Book included, that has the same
 * name and id.
 */
package com.lordarex.mibook.lib.model.data;

import com.lordarex.mibook.lib.model.loader.BookSource;

/**
 * A bare source name and id, for looking up a book that is not loaded yet.
 */
public class Source implements BookSource {

  private String sourceName;
  private String sourceId;

  public Source(String sourceName, String sourceId) {
    this.sourceName = sourceName;
    this.sourceId = sourceId;
  }

  @Override
  public String getSourceName() {
    return sourceName;
  }

  @Override
  public String getSourceId() {
    return sourceId;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BookSource)) {
      return false;
    }
    BookSource s = (BookSource) o;
    // String.valueOf turns null into "null", so two null names match. hashCode joins the values
    // the same way: "txt" and "42" hash as "txt|42", the same as Book's hash.
    return String.valueOf(sourceName).equals(String.valueOf(s.getSourceName()))
        && String.valueOf(sourceId).equals(String.valueOf(s.getSourceId()));
  }

  @Override
  public int hashCode() {
    return (sourceName + "|" + sourceId).hashCode();
  }
}
