/*
 * Sends the query field as a query-string parameter to the book/fuzzy-search method; query stays
 * null until setQuery is called.
 */
package com.lordarex.mibook.lib.zhuishu.request.param;

import com.lordarex.libcomm.http.request.annotation.QueryParam;

/**
 * Searches books by a keyword, a title or a book URL.
 */
public class ZSFuzzySearchParams extends ZSAPIParams {

  @QueryParam
  private String query;

  @Override
  public String getRequestMethod() {
    return "book/fuzzy-search";
  }

  public void setQuery(String query) {
    this.query = query;
  }
}
