/*
 * Request whose only input, sourceId, is spliced into the method path rather than held in a
 * @Standard field.
 */
package com.lordarex.mibook.lib.leidian.request.param;

public class LDCheckUpdateParams extends LDAPIParams {

  private String sourceId;

  @Override
  public String getRequestMethod() {
    // A null sourceId is concatenated as the text "null".
    return "ebook/detail/" + sourceId + "&src=novel";
  }

  public String getSourceId() {
    return sourceId;
  }

  public void setSourceId(String sourceId) {
    this.sourceId = sourceId;
  }
}
