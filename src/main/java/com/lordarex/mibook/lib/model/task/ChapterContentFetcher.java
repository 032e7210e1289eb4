/*
 * Declares a chapter content load that is first prepared with a book source, a chapter and its
 * index. It is then run synchronously, returning a Result, or serially or asynchronously,
 * returning nothing. A cache hit comes back as the nested ContentResult, whose content is fixed at
 * construction.
 */
package com.lordarex.mibook.lib.model.task;

import com.lordarex.libcomm.result.Result;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.loader.BookSource;

/**
 * A prepared load of one chapter's content, which first looks in the content cache.
 */
public interface ChapterContentFetcher {

  void prepare(BookSource book, Chapter chapter, int index);

  Result loadSync();

  void loadSerial();

  void loadAsync();

  /**
   * A cache hit, so the result needs no parsing and no saving.
   */
  class ContentResult extends Result {

    private final ChapterContent content;

    public ContentResult(ChapterContent content) {
      this.content = content;
    }

    public ChapterContent getContent() {
      return content;
    }
  }
}
