/*
 * Parameter set for a chapter list request on the LDUrlProvider base. Only bid must be set by the
 * caller; every other @Standard field has a default.
 */
package com.lordarex.mibook.lib.leidian.request.param;

import com.lordarex.libcomm.http.request.annotation.Standard;

public class LDChapterListParams extends LDAPIParams {

  @Standard
  private String c = "ebook";

  @Standard
  private String a = "chapterlist";

  @Standard
  private String bid;

  @Standard
  private Integer total = 100000;

  @Standard
  private Integer start = 0;

  @Standard
  private Integer v = 1;

  @Override
  public String getRequestMethod() {
    return "ebook/detail/index.php";
  }

  public String getBid() {
    return bid;
  }

  public void setBid(String bid) {
    this.bid = bid;
  }
}
