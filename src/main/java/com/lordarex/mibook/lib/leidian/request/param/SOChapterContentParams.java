/*
 * Parameter set for a chapter content request on the SOUrlProvider base, with appNovelContent as
 * the method. Most @Standard fields are fixed, while cidx and bid come from the caller.
 */
package com.lordarex.mibook.lib.leidian.request.param;

import android.os.Build;

import com.lordarex.libcomm.http.request.annotation.Standard;

public class SOChapterContentParams extends SOAPIParams {

  @Standard
  private String from = "reader";

  @Standard
  private Integer l = 1;

  @Standard
  private String src;

  @Standard
  private String version = "1.4";

  @Standard
  private Integer network = 0;

  /**
   * Filled from the device model string in android.os.Build when the object is created.
   */
  @Standard
  private String mode = Build.MODEL;

  public SOChapterContentParams() {
    src = "NOVEL_APP_DAQUAN";
  }

  @Override
  public String getRequestMethod() {
    return "appNovelContent";
  }

  @Standard
  private Integer cidx;

  @Standard
  private String bid;

  public Integer getCidx() {
    return cidx;
  }

  public void setCidx(Integer cidx) {
    this.cidx = cidx;
  }

  public String getBid() {
    return bid;
  }

  public void setBid(String bid) {
    this.bid = bid;
  }
}
