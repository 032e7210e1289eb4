/*
 * Keeps at most capacity items in a LinkedList used as a deque. add and appendAll grow the tail
 * and drop from the head; push grows the head and drops from the tail. So current() returns the
 * item just added by add, but not one just pushed. Capacity is never checked: with 0, or a
 * negative value, every add or push removes its own item again.
 */
package com.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A list that holds at most capacity items; adding to a full list drops the item at the other end.
 */
public class BoundedList<T> implements Iterable<T> {
  private final LinkedList<T> items = new LinkedList<T>();
  private final int capacity;

  public BoundedList(int capacity) {
    this.capacity = capacity;
  }

  /**
   * Appends at the tail; when full, the oldest item at the head goes.
   */
  public void add(T item) {
    items.addLast(item);
    if (items.size() > capacity) {
      items.removeFirst();
    }
  }

  /**
   * Inserts at the head; when full, the item at the tail goes.
   */
  public void push(T item) {
    items.addFirst(item);
    if (items.size() > capacity) {
      items.removeLast();
    }
  }

  public void appendAll(Collection<? extends T> all) {
    for (T item : all) {
      add(item);
    }
  }

  public boolean remove(Object item) {
    // Removes the first item equal to the argument by equals; false when there is none.
    return items.remove(item);
  }

  /**
   * The newest appended item (the tail), null when empty.
   */
  public T current() {
    return items.peekLast();
  }

  public int size() {
    return items.size();
  }

  public void clear() {
    items.clear();
  }

  public List<T> toList() {
    // A snapshot in head-to-tail order; later changes to this list do not show in it.
    return new ArrayList<T>(items);
  }

  @Override
  public Iterator<T> iterator() {
    // A live iterator over the backing list, head first; its remove() changes this list.
    return items.iterator();
  }
}
