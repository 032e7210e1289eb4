/*
 * Checks that the static converter turns simplified characters into their traditional forms, using
 * a three-character phrase.
 */
package com.lordarex.mibook.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Reading in traditional Chinese converts the chapter text. */
public class ChineseConverterTest {

  @Test
  public void convertsSimplifiedToTraditional() {
    assertEquals("這本書", ChineseConverter.convert("这本书"));
  }
}
