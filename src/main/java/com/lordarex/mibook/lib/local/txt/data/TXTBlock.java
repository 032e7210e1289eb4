/*
 * Immutable description of one block, made by TxtFileReader.splitBlocks and read back by
 * parseBlockChapters; it carries the path and charset, so a block can be parsed with no book at
 * hand.
 */
package com.lordarex.mibook.lib.local.txt.data;

/**
 * One byte range [start, end) of a TXT file, cut at a line break, parsed on its own.
 */
public class TXTBlock {

  /**
   * Position in the block list, 0 for the first.
   */
  private final int index;
  private final String filePath;
  private final String charset;
  private final long start;
  private final long end;

  public TXTBlock(int index, String filePath, String charset, long start, long end) {
    this.index = index;
    this.filePath = filePath;
    this.charset = charset;
    this.start = start;
    this.end = end;
  }

  public int getIndex() {
    return index;
  }

  public String getFilePath() {
    return filePath;
  }

  public String getCharset() {
    return charset;
  }

  public long getStart() {
    return start;
  }

  public long getEnd() {
    return end;
  }
}
