/*
 * Reads the bytes between two file offsets and decodes them with a named charset.
 */
package com.lordarex.mibook.lib.local.txt;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TxtRangeReader {

  /**
   * Returns the decoded text, or null if opening, seeking, reading or decoding throws an
   * IOException; the file is closed in every case. For example, offsets 100 and 250 read 150 bytes
   * starting at byte 100.
   */
  public static String readRange(String filePath, String charset, long startOffset,
                                 long endOffset) {
    RandomAccessFile file = null;
    try {
      file = new RandomAccessFile(new File(filePath), "r");
      int size = (int) (endOffset - startOffset);
      byte[] bytes = new byte[size];
      file.seek(startOffset);
      file.read(bytes, 0, size);
      return new String(bytes, charset);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (file != null) {
        try {
          file.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return null;
  }

}
