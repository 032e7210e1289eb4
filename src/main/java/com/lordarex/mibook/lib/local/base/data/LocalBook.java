/*
 * Base for books read from device files: subclasses supply the path and size, and the name, the
 * existence check and the local flag all derive from the path.
 */
package com.lordarex.mibook.lib.local.base.data;

import com.lordarex.mibook.lib.model.data.abs.Book;

import java.io.File;

/**
 * A book read from a file on the device; the file path is its source id.
 */
public abstract class LocalBook extends Book {

  public abstract String getFilePath();

  public abstract void setFilePath(String filePath);

  public abstract long getFileSize();

  public boolean exists() {
    return new File(getFilePath()).exists();
  }

  @Override
  public boolean isLocal() {
    return true;
  }

  /**
   * The file name without its extension.
   */
  @Override
  public String getBookName() {
    String name = new File(getFilePath()).getName();
    // A dot at index 0 is not taken as an extension, so ".notes" keeps its whole name while
    // "a.b.txt" gives "a.b".
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }

  @Override
  public String getAuthor() {
    return "";
  }
}
