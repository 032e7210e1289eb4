/*
 * Plain holder for one archive's name, display title and book count. The two-argument constructor
 * uses the name as the title.
 */
package com.sqlite.orm.model;

/**
 * One archive tag: a table of miarchive_books.db, with its title and the number of books in it.
 */
public class ArchiveInfo {
  public String name;
  public String title;
  public long count;

  public ArchiveInfo() {
  }

  public ArchiveInfo(String name, long count) {
    this.name = name;
    this.title = name;
    this.count = count;
  }
}
