/*
 * Failure result that pairs a numeric code with a message. Parsers use 1000 when they catch an
 * exception, while HTTP failures carry the status code itself.
 */
package com.lordarex.libcomm.result;

public class ErrorResult extends Result {

  public static final int DEFAULT_ERROR_CODE = 1000;

  private int code;

  private String message;

  public ErrorResult(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String toString() {
    return "Error (" + code + "): " + message;
  }
}
