/*
 * Holds one TXT file's identity and stored state. The file path is the primary key, the source id
 * and the source url. TxtManager compares fileSize and lastModified against a fresh look at the
 * file to decide whether the chapters must be parsed again. The fields that only web books fill
 * return empty strings.
 */
package com.lordarex.mibook.lib.local.txt.data;

import com.common.util.DatabaseHelper;
import com.lordarex.mibook.lib.local.base.data.LocalBook;

import java.util.Date;

/**
 * A .txt or .ttb file. Its stored row keeps the charset, the file's size and time when last seen,
 * and when its chapters were stored (0 = not yet).
 */
@DatabaseHelper.Table(name = "txtbooks")
public class TXTBook extends LocalBook {

  @DatabaseHelper.Column
  @DatabaseHelper.PrimaryKey
  private String filePath;

  @DatabaseHelper.Column
  private String charset;

  /**
   * Boxed so a row without the value loads as null; the getters turn null into 0.
   */
  @DatabaseHelper.Column
  private Long fileSize;

  @DatabaseHelper.Column
  private Long lastModified;

  /**
   * TxtBookStore.save sets it to the current time, while remove and TxtManager.checkUpdate set it
   * to 0; isCached tests it for > 0.
   */
  @DatabaseHelper.Column
  private Long cacheTime;

  /**
   * Not a column, so a cover set here is not stored with the row.
   */
  private String cover;

  @Override
  public String getFilePath() {
    return filePath;
  }

  @Override
  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public String getCharset() {
    return charset;
  }

  public void setCharset(String charset) {
    this.charset = charset;
  }

  @Override
  public long getFileSize() {
    return fileSize == null ? 0 : fileSize;
  }

  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }

  public long getLastModified() {
    return lastModified == null ? 0 : lastModified;
  }

  public void setLastModified(long lastModified) {
    this.lastModified = lastModified;
  }

  public long getCacheTime() {
    return cacheTime == null ? 0 : cacheTime;
  }

  public void setCacheTime(long cacheTime) {
    this.cacheTime = cacheTime;
  }

  @Override
  public String getSourceName() {
    return "txt";
  }

  @Override
  public String getSourceId() {
    return filePath;
  }

  @Override
  public String getSourceUrl() {
    return filePath;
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
    return "";
  }

  @Override
  public String getLastChapter() {
    return "";
  }

  @Override
  public String getStatus() {
    return "";
  }

  @Override
  public String getCategory() {
    return "";
  }

  @Override
  public Date getLastUpdated() {
    // Uses the file's modification time, and is null when that time was never recorded.
    return lastModified == null ? null : new Date(lastModified);
  }
}
