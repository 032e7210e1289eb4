/*
 * Chapter text stored as a database row keyed on md5, with title and body as the other columns.
 * The ChapterContent methods all read body: getContent(from, to) is its substring,
 * getContentLength its length, and isEmpty is true when body is null or empty.
 */
package com.lordarex.mibook.lib.zhuishu.response;

import android.text.TextUtils;

import com.common.util.DatabaseHelper;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.data.abs.Response;

/**
 * One chapter's text. Stored under the MD5 of the chapter link, which the cache sets.
 */
public class ZSChapterContent extends ChapterContent implements Response {

  @DatabaseHelper.Column
  @DatabaseHelper.PrimaryKey
  private String md5;

  @DatabaseHelper.Column
  private String title;

  @DatabaseHelper.Column
  private String body;

  @Override
  public String getContent(int from, int to) {
    return body.substring(from, to);
  }

  @Override
  public int getContentLength() {
    return body.length();
  }

  @Override
  public boolean isEmpty() {
    return TextUtils.isEmpty(body);
  }

  @Override
  public String getTitle() {
    return title;
  }

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  /**
   * The key is set only through this setter, and the class has no getter for it.
   */
  public void setMd5(String md5) {
    this.md5 = md5;
  }
}
