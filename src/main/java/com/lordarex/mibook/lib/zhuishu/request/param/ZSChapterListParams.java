/*
 * Parameters for a book's chapter list on the main API host; the path is "mix-toc/" plus the id
 * held in the book field.
 */
package com.lordarex.mibook.lib.zhuishu.request.param;

public class ZSChapterListParams extends ZSAPIParams {

  private String book;

  public String getZsId() {
    return book;
  }

  public void setZsId(String book) {
    this.book = book;
  }

  @Override
  public String getRequestMethod() {
    return "mix-toc/" + book;
  }

}
