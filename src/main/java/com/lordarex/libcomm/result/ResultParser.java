package com.lordarex.libcomm.result;

import com.lordarex.libcomm.response.HttpResponse;

/**
 * Interface for parsing result from implementer. Only two concrete classes of
 * Result are acceptable: DataResult and ErrorResult
 */
public abstract class ResultParser {

  public ResultParser() {
  }

  /**
   * Non-200 responses become an ErrorResult with the HTTP code and message. Only 200 bodies reach
   * parseBody.
   */
  public Result parseResponse(HttpResponse response) {
    Result result;
    if (response.isFailure()) {
      result = new ErrorResult(response.getCode(), response.getMessage());
    } else {
      result = parseBody(response.getMessage());
    }
    return result;
  }

  protected abstract Result parseBody(String body);

}
