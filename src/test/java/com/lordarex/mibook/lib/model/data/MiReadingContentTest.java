/*
 * Builds a reading slot for a 25-character chapter split into pages by end offsets. It then checks
 * the page texts, the offset-to-page lookup, text taken by offset and length, and reset.
 */
package com.lordarex.mibook.lib.model.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordarex.mibook.lib.local.txt.data.TXTChapterContent;

import org.junit.Test;

/** Page turning inside a chapter and past its ends (job 53). */
public class MiReadingContentTest {

  @Test
  public void pagesCoverTheChapterAndTheCursorResolvesPagesAndOffsets() {
    MiReadingContent content = new MiReadingContent();
    content.setChapterContent(new TXTChapterContent("第一章", "0123456789abcdefghijKLMNO"));
    // End positions are appended between setLoading and setReady. Each is the exclusive end of one
    // page, which gives the pages 0–10, 10–20 and 20–25.
    content.setLoading();
    content.appendEndPos(10);
    content.appendEndPos(20);
    content.appendEndPos(25);
    content.setReady();

    StringBuilder pages = new StringBuilder();
    for (int i = 0; i < content.getEndPosSize(); i++) {
      pages.append(content.getContentCursor(i).getContentString());
    }
    assertEquals("0123456789abcdefghijKLMNO", pages.toString());
    // An offset equal to a page end belongs to the next page, so 10 opens page 1. An offset past
    // the last end, such as 99, resolves to the last page.
    assertEquals(1, content.findContentIndex(10));
    assertEquals(2, content.findContentIndex(24));
    assertEquals(2, content.findContentIndex(99));
    assertEquals("abcdefghij", content.getContent(10, 10));
    // Asking for 10 characters from offset 20 returns only the 5 that remain, so the length is
    // clipped at the chapter end.
    assertEquals("KLMNO", content.getContent(20, 10));


    // Turning past the chapter empties the slot, so the reader fetches the next chapter into it.
    content.reset();
    assertTrue(content.isEmpty());
    assertEquals(0, content.getEndPosSize());
    assertEquals(0, content.getLastEndPos());
  }
}
