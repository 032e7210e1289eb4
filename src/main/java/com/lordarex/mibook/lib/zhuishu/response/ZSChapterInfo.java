/*
 * Chapter summary for a book from the API, holding id, author, reference source, chapter count,
 * last chapter, update time and follower count. Of the shared interface, it answers only author,
 * source id, last chapter and update time. Cover, short intro, source url, book name, status and
 * category throw UnsupportedOperationException, and setting a cover does nothing. Callers must
 * therefore use this type only for update and count data.
 */
package com.lordarex.mibook.lib.zhuishu.response;

import com.lordarex.mibook.lib.model.data.abs.ChapterInfo;
import com.lordarex.mibook.lib.model.data.abs.Response;

import java.util.Date;

public class ZSChapterInfo extends ChapterInfo implements Response {

  private String _id;

  private String author;

  private String referenceSource;

  private Integer chapterCount;

  private String lastChapter;

  private Date updated;

  private Integer latelyFollower;

  public String getZsId() {
    return _id;
  }

  public void setZsId(String _id) {
    this._id = _id;
  }

  @Override
  public String getAuthor() {
    return author;
  }

  @Override
  public String getCover() {
    throw new UnsupportedOperationException();
  }

  /**
   * The cover is dropped rather than stored, since this type keeps no cover field.
   */
  @Override
  public void setCover(String cover) {
    
  }

  @Override
  public String getShortIntro() {
    throw new UnsupportedOperationException();
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public String getReferenceSource() {
    return referenceSource;
  }

  public void setReferenceSource(String referenceSource) {
    this.referenceSource = referenceSource;
  }

  public Date getUpdated() {
    return updated;
  }

  public void setUpdated(Date updated) {
    this.updated = updated;
  }

  public Integer getChapterCount() {
    return chapterCount;
  }

  public void setChapterCount(Integer chapterCount) {
    this.chapterCount = chapterCount;
  }

  @Override
  public String getSourceName() {
    return "zhuishu";
  }

  @Override
  public String getSourceId() {
    // The source id is the API id, the same value that getZsId returns.
    return getZsId();
  }

  @Override
  public String getSourceUrl() {
    throw new UnsupportedOperationException();
  }

  @Override
  public String getBookName() {
    throw new UnsupportedOperationException();
  }

  @Override
  public String getLastChapter() {
    return lastChapter;
  }

  @Override
  public String getStatus() {
    throw new UnsupportedOperationException();
  }

  @Override
  public String getCategory() {
    throw new UnsupportedOperationException();
  }

  @Override
  public Date getLastUpdated() {
    // Returns the same date as getUpdated.
    return updated;
  }

  public void setLastChapter(String lastChapter) {
    this.lastChapter = lastChapter;
  }

  public Integer getLatelyFollower() {
    return latelyFollower;
  }

  public void setLatelyFollower(Integer latelyFollower) {
    this.latelyFollower = latelyFollower;
  }

}
