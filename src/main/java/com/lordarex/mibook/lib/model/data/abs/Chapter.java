/*
 * Gives a chapter a title and a source link; toString returns the title, so anything that prints a
 * chapter shows its title.
 */
package com.lordarex.mibook.lib.model.data.abs;

/**
 * One chapter of a book. The source link is the key of the chapter's cached content.
 */
public abstract class Chapter {

  public abstract String getTitle();

  public abstract String getSrcLink();

  @Override
  public String toString() {
    return getTitle();
  }
}
