/*
 * Pairs a source key with its value, both as strings.
 */
package com.lordarex.mibook.lib.model.loader;

public interface SourceKey {
  String getSourceKey();

  String getSourceValue();
}
