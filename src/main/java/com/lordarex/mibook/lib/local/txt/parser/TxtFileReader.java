/*
 * Turns a TXT file into chapters in stages. parseBook records the file's size, time and charset,
 * and splitBlocks cuts the file into line-aligned byte ranges. parseBlockChapters, called directly
 * or through parseBlockAsync, finds the title lines of one block, and parseContent later decodes a
 * single chapter's range. Every offset is an absolute byte position in the file, and the reader
 * keeps no state, so blocks can be parsed independently and their chapters stored together.
 */
package com.lordarex.mibook.lib.local.txt.parser;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.local.txt.TxtRangeReader;
import com.lordarex.mibook.lib.local.txt.data.TXTBlock;
import com.lordarex.mibook.lib.local.txt.data.TXTBook;
import com.lordarex.mibook.lib.local.txt.data.TXTChapter;
import com.lordarex.mibook.lib.local.txt.data.TXTChapterContent;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CoderResult;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Reads TXT books: finds the charset (UTF-8 or GBK), cuts the file into blocks at line breaks,
 * finds the chapter titles of each block and reads a chapter's text back from its byte range.
 */
public class TxtFileReader {

  /**
   * 512 KiB per block nominally; a block grows past this to the end of the line it cuts.
   */
  static final int BLOCK_SIZE = 512 * 1024;
  private static final int SAMPLE_SIZE = 64 * 1024;
  /**
   * Matches a whole trimmed line such as "第十二章 初见" or "第12回". The number may be written in ASCII,
   * full-width or Chinese digits, and is followed by one of 章节回卷 and at most 30 more characters,
   * so long prose lines that start this way are not titles.
   */
  private static final Pattern TITLE = Pattern.compile(
      "第[0-9０-９零〇一二两三四五六七八九十百千万]+[章节回卷].{0,30}");

  /**
   * Null when the file is missing or unreadable.
   */
  public TXTBook parseBook(String filePath) {
    File file = new File(filePath);
    if (!file.isFile()) {
      return null;
    }
    TXTBook book = new TXTBook();
    book.setFilePath(filePath);
    book.setFileSize(file.length());
    book.setLastModified(file.lastModified());
    book.setCharset(detectCharset(filePath));
    return book.getCharset() == null ? null : book;
  }

  /**
   * UTF-8 when the file opens with its byte order mark or its first bytes decode as UTF-8, else
   * GBK; null when the file cannot be read.
   */
  public static String detectCharset(String filePath) {
    byte[] buf = new byte[SAMPLE_SIZE];
    int n;
    try (InputStream in = new FileInputStream(filePath)) {
      // The -1 from an empty file becomes 0; an empty sample then decodes without error and counts
      // as UTF-8.
      n = Math.max(in.read(buf), 0);
    } catch (IOException e) {
      return null;
    }
    // Java bytes are signed, so each byte is masked with 0xff before it is compared.
    if (n >= 3 && (buf[0] & 0xff) == 0xEF && (buf[1] & 0xff) == 0xBB && (buf[2] & 0xff) == 0xBF) {
      return "UTF-8";
    }
    // A full sample may end inside a character; only a shorter one is the whole file.
    CoderResult result = Charset.forName("UTF-8").newDecoder()
        .decode(ByteBuffer.wrap(buf, 0, n), CharBuffer.allocate(n), n < SAMPLE_SIZE);
    // An output buffer of n chars never overflows, since UTF-8 needs at least one byte per UTF-16
    // char. A new decoder reports malformed input instead of replacing it, so any invalid sequence
    // shows as an error.
    return result.isError() ? "GBK" : "UTF-8";
  }

  /**
   * Blocks of about BLOCK_SIZE bytes, each ending just after a line break (the last at the end
   * of the file). A UTF-8 byte order mark is left out of the first block.
   */
  public List<TXTBlock> splitBlocks(TXTBook book) {
    List<TXTBlock> blocks = new ArrayList<>();
    try (RandomAccessFile file = new RandomAccessFile(book.getFilePath(), "r")) {
      long size = file.length();
      long start = 0;
      // RandomAccessFile.read returns 0 to 255, so no masking is needed here. If the first byte
      // differs, the later reads are skipped and start stays 0.
      if (size >= 3 && file.read() == 0xEF && file.read() == 0xBB && file.read() == 0xBF) {
        start = 3;
      }
      // For example, a 1,200,000-byte file with no mark: the first block runs from 0 to just past
      // the first newline at or after 524288, the next block starts there, and the last one ends
      // at 1,200,000.
      while (start < size) {
        long end = Math.min(start + BLOCK_SIZE, size);
        file.seek(end);
        int b;
        // Reads on from the nominal end and keeps the newline in this block, so the next block
        // starts at the first byte of a line; with no newline the block runs to the end of the
        // file.
        while (end < size && (b = file.read()) != -1) {
          end++;
          if (b == '\n') {
            break;
          }
        }
        blocks.add(new TXTBlock(blocks.size(), book.getFilePath(), book.getCharset(), start, end));
        start = end;
      }
    } catch (IOException e) {
      return null;
    }
    return blocks;
  }

  public void parseBlockAsync(TXTBlock block, BlockListener listener) {
    new BlockParseTask(this, listener, block).executeParallel(block);
  }

  /**
   * The chapters of one block, each from its title line to the next title. Text before the first
   * title becomes a chapter with a null title when it holds more than blank lines, or when the
   * block has no title at all. The listener hears of each title found.
   */
  public List<TXTChapter> parseBlockChapters(TXTBlock block, BlockProgressListener listener) {
    List<TXTChapter> chapters = new ArrayList<>();
    byte[] bytes = readBytes(block);
    if (bytes == null) {
      return chapters;
    }
    String path = block.getFilePath();
    String charset = block.getCharset();
    long base = block.getStart();
    String title = null;
    int chapterStart = 0;
    int lineStart = 0;
    boolean hasText = false;
    // One pass over the bytes; i == bytes.length closes a last line that has no newline. Splitting
    // on byte 0x0A is sound for UTF-8 and GBK, since neither uses that byte inside a multi-byte
    // character.
    for (int i = 0; i <= bytes.length; i++) {
      if (i < bytes.length && bytes[i] != '\n') {
        continue;
      }
      String line = new String(bytes, lineStart, i - lineStart, Charset.forName(charset))
          .replace('\u3000', ' ').trim();
      if (TITLE.matcher(line).matches()) {
        if (title != null || hasText) {
          chapters.add(new TXTChapter(title, base + chapterStart, base + lineStart, path, charset));
        }
        title = line;
        chapterStart = lineStart;
        listener.onProgress(chapters.size());
      } else if (line.length() > 0) {
        hasText = true;
      }
      lineStart = i + 1;
    }
    // This always holds, because chapters is non-empty only after a title was set. The last
    // chapter is therefore always added and runs to the block's end, even in an all-blank block.
    if (title != null || hasText || chapters.isEmpty()) {
      chapters.add(new TXTChapter(title, base + chapterStart, base + bytes.length, path, charset));
    }
    return chapters;
  }

  private static byte[] readBytes(TXTBlock block) {
    try (RandomAccessFile file = new RandomAccessFile(block.getFilePath(), "r")) {
      // The block length must fit in an int; a file that has shrunk makes readFully throw, which
      // gives null.
      byte[] bytes = new byte[(int) (block.getEnd() - block.getStart())];
      file.seek(block.getStart());
      file.readFully(bytes);
      return bytes;
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * Null when the range cannot be read.
   */
  public ChapterContent parseContent(TXTChapter c) {
    String text = TxtRangeReader.readRange(c.getFilePath(), c.getCharset(), c.getStartOffset(), c.getEndOffset());
    return text == null ? null : new TXTChapterContent(c.getTitle(), text);
  }

  public interface BlockListener {

    void onProgress(int progress);

    void onBlockParsed(TXTBlock block, List<TXTChapter> chapters);

    void onError(ErrorResult result);

    void onLoading(boolean loading);
  }

  public interface BlockProgressListener {

    void onProgress(int progress);
  }
}
