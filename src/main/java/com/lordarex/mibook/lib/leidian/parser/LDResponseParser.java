/*
 * Configures the shared JSON object parser with the field names errno, end_state and data, 0, and
 * the result class.
 */
package com.lordarex.mibook.lib.leidian.parser;

import com.lordarex.libcomm.result.JsonObjectParser;
import com.lordarex.mibook.lib.model.data.abs.Response;

public class LDResponseParser<Data extends Response> extends JsonObjectParser<Data> {

  public LDResponseParser(Class<Data> dataClass) {
    super("errno", "end_state", "data", 0, dataClass);
  }
}
