/*
 * Carries the search request's parameters: setKeyword fills q while src and t keep fixed values,
 * and getRequestMethod names the request.
 */
package com.lordarex.mibook.lib.leidian.request.param;

import com.lordarex.libcomm.http.request.annotation.Standard;

/**
 * Novel search by keyword; the reply is an HTML page of results.
 */
public class LDSearchParams extends LDAPIParams {

  @Standard
  private String q;

  @Standard
  private String src = "novel";

  @Standard
  private String t = "Novel";

  @Override
  public String getRequestMethod() {
    return "s";
  }

  public void setKeyword(String keyword) {
    q = keyword;
  }
}
