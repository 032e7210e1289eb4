/*
 * Parameters that fetch one book from the main API host; the path is "book/" plus the id, so an
 * unset id gives "book/null".
 */
package com.lordarex.mibook.lib.zhuishu.request.param;

public class ZSBookParams extends ZSAPIParams {

  private String zsId;

  public String getZsId() {
    return zsId;
  }

  public void setZsId(String zsId) {
    this.zsId = zsId;
  }

  @Override
  public String getRequestMethod() {
    return "book/" + zsId;
  }
}
