/*
 * Checks that readRange decodes the bytes between two offsets of a file in the given charset, and
 * returns null for a missing file.
 */
package com.lordarex.mibook.lib.local.txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TxtRangeReaderTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void aChapterIsReadBackFromItsByteRangeInTheFileCharset() throws Exception {
    String head = "第一章 开始\n";
    String body = "他走进了山谷。\n";
    File file = folder.newFile("book.txt");
    Files.write(file.toPath(), (head + body + "第二章 结束\n").getBytes("GBK"));

    // Offsets are GBK byte counts, not character counts, and these characters take two bytes each.
    // start skips the title line, and end stops before the next title.
    long start = head.getBytes("GBK").length;
    long end = start + body.getBytes("GBK").length;
    assertEquals(body, TxtRangeReader.readRange(file.getPath(), "GBK", start, end));
  }

  @Test
  public void aMissingFileGivesNull() {
    assertNull(TxtRangeReader.readRange(new File(folder.getRoot(), "gone.txt").getPath(), "UTF-8", 0, 4));
  }
}
