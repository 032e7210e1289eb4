/*
 * Holds an HTTP status code and a message text. The code starts at -1 until it is set, and only
 * status 200 counts as success, so any other code, unset included, is a failure.
 */
package com.lordarex.libcomm.response;

import org.apache.http.HttpStatus;

public class HttpResponse {

  private static final int UNSET_CODE = -1;

  private int code;

  private String message;

  public HttpResponse() {
    code = UNSET_CODE;
  }

  public int getCode() {
    return code;
  }

  public boolean isSuccess() {
    return code == HttpStatus.SC_OK;
  }

  public boolean isFailure() {
    return !isSuccess();
  }

  public String getMessage() {
    return message;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String toString() {
    return "ResponseCode: " + code + "Message:\n" + message;
  }

}
