package com.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

  /** Search results are kept by the similarity of their names to the query. */
  @Test
  public void similarityIsOneMinusEditDistanceOverLength() {
    assertEquals(1f, StringUtils.getSimilarity("斗破苍穹", "斗破苍穹"), 0f);
    // One of four characters differs: 1 - 1/4 = 0.75.
    assertEquals(0.75f, StringUtils.getSimilarity("斗破苍穹", "斗破苍天"), 1e-6f);
    // One insertion, measured against the longer length of 5: 1 - 1/5 = 0.8.
    assertEquals(0.8f, StringUtils.getSimilarity("斗破苍穹", "斗破苍穹2"), 1e-6f);
    // Three substitutions over length 3 give 1 - 3/3 = 0.
    assertEquals(0f, StringUtils.getSimilarity("abc", "xyz"), 0f);
    assertTrue(StringUtils.getSimilarity("", "abc") < 0.69f);
  }
}
