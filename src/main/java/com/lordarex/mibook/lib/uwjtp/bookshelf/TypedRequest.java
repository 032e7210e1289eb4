/*
 * Object parser whose status, message and data field names and success code come from the caller;
 * the arguments are handed on to JsonObjectParser in its own order.
 */
package com.lordarex.mibook.lib.uwjtp.bookshelf;

import com.lordarex.libcomm.result.JsonObjectParser;

public class TypedRequest<Data> extends JsonObjectParser<Data> {

  public TypedRequest(Class<Data> clazz, String fieldCode, String fieldMessage,
      String fieldData, int successCode) {
    super(fieldCode, fieldMessage, fieldData, successCode, clazz);
  }
}
