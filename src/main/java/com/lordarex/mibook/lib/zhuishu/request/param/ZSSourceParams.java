/*
 * Parameters for the by-book aggregation-source endpoint on the main API host, carrying the book
 * field as a query value.
 */
package com.lordarex.mibook.lib.zhuishu.request.param;

import com.lordarex.libcomm.http.request.annotation.QueryParam;

public class ZSSourceParams extends ZSAPIParams {

  @QueryParam
  private String book;

  @Override
  public String getRequestMethod() {
    return "aggregation-source/by-book";
  }

}
