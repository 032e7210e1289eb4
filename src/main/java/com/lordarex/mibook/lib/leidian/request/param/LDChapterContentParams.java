/*
 * Parameter set for one chapter's data request: fixed @Standard values plus a bid and idx set by
 * the caller, with index.php as the request method.
 */
package com.lordarex.mibook.lib.leidian.request.param;

import com.lordarex.libcomm.http.request.annotation.Standard;

public class LDChapterContentParams extends LDAPIParams {

  @Standard
  private String c = "ebook";

  @Standard
  private String a = "chapterData";

  @Standard
  private String bid;

  @Standard
  private Integer idx;

  @Standard
  private String fmt = "json";

  @Override
  public String getRequestMethod() {
    return "index.php";
  }

  public String getBid() {
    return bid;
  }

  public void setBid(String bid) {
    this.bid = bid;
  }

  public Integer getIdx() {
    return idx;
  }

  public void setIdx(Integer idx) {
    this.idx = idx;
  }
}
