/*
 * Checks that a BoundedList of capacity 2 keeps only the newest appended items, and that push
 * evicts from the tail.
 */
package com.common.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class BoundedListTest {

  @Test
  public void fullListDropsItsOldestItem() {
    BoundedList<String> list = new BoundedList<String>(2);
    list.appendAll(Arrays.asList("a", "b", "c"));
    assertEquals(Arrays.asList("b", "c"), list.toList());
    assertEquals("c", list.current());
    // Pushing in front (newest first) drops from the tail instead.
    list.push("d");
    assertEquals(Arrays.asList("d", "b"), list.toList());
  }
}
