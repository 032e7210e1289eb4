/*
 * Tracks one chapter through loading and pagination. The content is set first, then the caller
 * appends the exclusive end offset of each page in order, and page cursors cut the text between
 * consecutive offsets. reset returns it to EMPTY for reuse but keeps chapterIndex. The page
 * methods and getContentString lock this same instance, so pages can be appended while another
 * thread reads them.
 */
package com.lordarex.mibook.lib.model.data;

import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's state of one chapter: its content, the end offset of each page, and whether the
 * content is still empty, loading, ready or failed.
 */
public class MiReadingContent {

  private static final int EMPTY = 0;
  private static final int LOADING = 1;
  private static final int READY = 2;
  private static final int ERROR = 3;

  private int state = EMPTY;
  private int chapterIndex;
  private Chapter chapter;
  private ChapterContent chapterContent;
  private String title;
  /**
   * The exclusive end offset of each page, in page order; for example [500, 1000, 1480] for a
   * chapter of three pages.
   */
  private final List<Integer> endPos = new ArrayList<>();

  public boolean isEmpty() {
    return state == EMPTY;
  }

  public boolean isLoading() {
    return state == LOADING;
  }

  public boolean isReady() {
    return state == READY;
  }

  public boolean isError() {
    return state == ERROR;
  }

  public void setLoading() {
    state = LOADING;
  }

  public void setReady() {
    state = READY;
  }

  public void setError() {
    state = ERROR;
  }

  public synchronized void reset() {
    state = EMPTY;
    chapter = null;
    chapterContent = null;
    title = null;
    endPos.clear();
  }

  public int getChapterIndex() {
    return chapterIndex;
  }

  public void setChapterIndex(int chapterIndex) {
    this.chapterIndex = chapterIndex;
  }

  public Chapter getChapter() {
    return chapter;
  }

  public void setChapter(Chapter chapter) {
    this.chapter = chapter;
  }

  public ChapterContent getChapterContent() {
    return chapterContent;
  }

  public void setChapterContent(ChapterContent chapterContent) {
    this.chapterContent = chapterContent;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * At most maxLength characters from start, fewer at the end of the chapter.
   */
  public String getContent(int start, int maxLength) {
    // With a content length of 1000, start 900 and maxLength 300, the end is clamped to 1000 and
    // 100 characters come back. chapterContent must already be set.
    return chapterContent.getContent(start, Math.min(start + maxLength, chapterContent.getContentLength()));
  }

  public synchronized void appendEndPos(int end) {
    endPos.add(end);
  }

  public synchronized void clearEndPos() {
    endPos.clear();
  }

  public synchronized int getEndPosSize() {
    return endPos.size();
  }

  /**
   * Returns 0 when no page is recorded, so the first page starts at offset 0.
   */
  public synchronized int getLastEndPos() {
    return endPos.isEmpty() ? 0 : endPos.get(endPos.size() - 1);
  }

  /**
   * The page holding the character at offset; the last page for offsets past the end.
   */
  public synchronized int findContentIndex(int offset) {
    // With ends [500, 1000, 1480], offset 700 gives page 1, and so does 500, because ends are
    // exclusive. With no pages recorded the result is -1.
    for (int i = 0; i < endPos.size(); i++) {
      if (offset < endPos.get(i)) {
        return i;
      }
    }
    return endPos.size() - 1;
  }

  /**
   * A cursor on a page; -1 stands for the last page and -2 for the first, to be resolved once
   * the chapter is paginated.
   */
  public MiContentCursor getContentCursor(int contentIndex) {
    return new MiContentCursor(contentIndex);
  }

  /**
   * A page position tied to its outer MiReadingContent, so moving between pages only changes
   * contentIndex.
   */
  public class MiContentCursor {

    private int contentIndex;

    MiContentCursor(int contentIndex) {
      this.contentIndex = contentIndex;
    }

    public MiReadingContent getContent() {
      return MiReadingContent.this;
    }

    public int getContentIndex() {
      return contentIndex;
    }

    public void setContentIndex(int contentIndex) {
      this.contentIndex = contentIndex;
    }

    /**
     * The text of this page, from the previous page's end to its own.
     */
    public String getContentString() {
      synchronized (MiReadingContent.this) {
        // Page 0 starts at 0, and page 2 of [500, 1000, 1480] spans 1000 to 1480. The index must
        // already be a real page, because -1 or -2 would make endPos.get throw.
        int start = contentIndex == 0 ? 0 : endPos.get(contentIndex - 1);
        return chapterContent.getContent(start, endPos.get(contentIndex));
      }
    }
  }
}
