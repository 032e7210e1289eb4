/*
 * Parameters for the book-list endpoint on the main API host, sent as duration, sort and start
 * query fields; sort defaults to collector count and start to 0.
 */
package com.lordarex.mibook.lib.zhuishu.request.param;

import com.lordarex.libcomm.http.request.annotation.QueryParam;

public class ZSCollectorListParams extends ZSAPIParams {

  @QueryParam
  private String duration;

  @QueryParam
  private String sort = "collectorCount";

  @QueryParam
  private Integer start = 0;

  @Override
  public String getRequestMethod() {
    return "book-list";
  }

  public void setLastSevenDays() {
    duration = "last-seven-days";
  }
  
  public void setAllDays() {
    duration = "all";
  }
  
  public void setStart(int start) {
    this.start = start;
  }

}
