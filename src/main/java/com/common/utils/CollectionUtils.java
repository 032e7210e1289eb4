/*
 * Holds only the Filter callback, a per-item keep-or-drop predicate.
 */
package com.common.utils;

public class CollectionUtils {

  /**
   * Decides which items of a collection are kept.
   */
  public interface Filter<T> {
    boolean accept(T item);
  }
}
