/*
 * Subclass of ExternalDao that passes its name, version and class straight through.
 */
package com.lordarex.mibook.lib.model.storage;

public class SimpleDao<E> extends ExternalDao<E> {
  public SimpleDao(String dbName, int version, Class<E> e) {
    super(dbName, version, e);
  }
}
