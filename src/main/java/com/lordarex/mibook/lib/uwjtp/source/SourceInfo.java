/*
 * Names this source with key "uwjtp", the same value BDBookSource uses as its cache key, and
 * "[百度]" as its display value.
 */
package com.lordarex.mibook.lib.uwjtp.source;

import com.lordarex.mibook.lib.model.loader.SourceKey;

public class SourceInfo implements SourceKey {

  @Override
  public String getSourceKey() {
    return "uwjtp";
  }

  @Override
  public String getSourceValue() {
    return "[百度]";
  }
}
