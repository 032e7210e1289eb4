/*
 * SourceKey that pairs the "txt" key also returned by TxtSource with a bracketed TXT value.
 */
package com.lordarex.mibook.lib.local.txt.source;

import com.lordarex.mibook.lib.model.loader.SourceKey;

public class TxtSourceInfo implements SourceKey {

  @Override
  public String getSourceKey() {
    return "txt";
  }

  @Override
  public String getSourceValue() {
    return "[TXT]";
  }
}
