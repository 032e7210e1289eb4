/*
 * Book record read from the API and stored in the zsbooks table, with id, title, author, short
 * intro, cover and last chapter marked as columns. Its getters feed the shared Book interface and
 * add fallbacks. The cover is turned into an absolute address on first read, and a missing short
 * intro falls back to the long one. The serial flag is turned into a status label.
 */
package com.lordarex.mibook.lib.zhuishu.response;

import android.text.TextUtils;

import com.common.util.DatabaseHelper.Column;
import com.common.util.DatabaseHelper.PrimaryKey;
import com.common.util.DatabaseHelper.Table;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.Response;

import java.util.Date;

@Table(name = "zsbooks")
public class ZSBook extends Book implements Response  {

  @Column(name = "zsId")
  @PrimaryKey
  private String _id;

  @Column(name = "zsName")
  private String title;

  @Column(name = "zsAuthor")
  private String author;

  private String cat;

  @Column(name = "zsShortIntro")
  private String shortIntro;

  private String longIntro;

  @Column(name = "zsCover")
  private String cover;

  @Column(name = "zsLastChapter")
  private String lastChapter;

  private Date updated;

  private Boolean isSerial;
  
  public String getLongIntro() {
    return longIntro;
  }

  public void setLongIntro(String longIntro) {
    this.longIntro = longIntro;
  }

  public String get_id() {
    return _id;
  }

  public void set_id(String _id) {
    this._id = _id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String name) {
    this.title = name;
  }

  @Override
  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  @Override
  public String getCover() {
    // A null or empty cover is returned as it is and never prefixed.
    if (TextUtils.isEmpty(cover)) {
      return cover;
    } else if (cover.startsWith("http://") || cover.startsWith("https://")) {
      return cover;
    } else if (cover.startsWith("assets://")) {
      return cover;
    } else if (cover.length() > 7) {
      // An absolute URL behind a 7-character prefix is unwrapped
      String newCover = cover.substring(7);
      if (newCover.startsWith("http://") || newCover.startsWith("https://")) {
        // The unwrapped address is stored back, so later calls return it at the http check.
        cover = newCover;
        return cover;
      }
    }
    cover = "http://statics.zhuishushenqi.com" + cover;
    return cover;
  }

  @Override
  public void setCover(String cover) {
    this.cover = cover;
  }

  @Override
  public String getShortIntro() {
    return TextUtils.isEmpty(shortIntro) ? longIntro : shortIntro;
  }

  public void setShortIntro(String shortIntro) {
    this.shortIntro = shortIntro;
  }

  @Override
  public String getLastChapter() {
    return lastChapter;
  }

  @Override
  public String getStatus() {
    // A missing flag yields the unknown label, while true and false pick the ongoing and finished
    // labels.
    return isSerial == null ? "未知" : (isSerial ? "连载中" : "已完结");
  }

  @Override
  public String getCategory() {
    return cat;
  }

  @Override
  public Date getLastUpdated() {
    return updated;
  }

  public void setLastChapter(String lastChapter) {
    this.lastChapter = lastChapter;
  }

  @Override
  public String getSourceName() {
    return "zhuishu";
  }
  
  @Override
  public String getSourceId() {
    return _id;
  }
  
  @Override
  public String getSourceUrl() {
    return "http://share.zhuishushenqi.com/book/" + getSourceId();
  }

  @Override
  public String getBookName() {
    return title;
  }

  public void setUpdated(Date updated) {
    this.updated = updated;
  }
}
