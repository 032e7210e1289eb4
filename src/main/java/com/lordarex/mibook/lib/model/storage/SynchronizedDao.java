/*
 * ExternalDao whose database name is name followed by suffix; for example, 'books' and '_v2' give
 * 'books_v2'.
 */
package com.lordarex.mibook.lib.model.storage;

public class SynchronizedDao<E> extends ExternalDao<E> {
  public SynchronizedDao(String suffix, String name, int version, Class<E> e) {
    super(name + suffix, version, e);
  }

  public void saveItem(E item) {
    // Locks on the item's Class object, so writes of one item type are serialized across all
    // instances.
    synchronized (item.getClass()) {
      insert(item);
    }
  }

  public boolean deleteItem(E item) {
    synchronized (item.getClass()) {
      return delete(item);
    }
  }
}
