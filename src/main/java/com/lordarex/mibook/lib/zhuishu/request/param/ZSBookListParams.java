/*
 * Request parameters for the book-list method, adding no fields of its own.
 */
package com.lordarex.mibook.lib.zhuishu.request.param;

public class ZSBookListParams extends ZSAPIParams {

  @Override
  public String getRequestMethod() {
    return "book-list";
  }
}
