/*
 * Loads one chapter's content for a ContentListener and is started by
 * BDBookSource.loadChapterList. The raw BDChapterContent and the parsed ChapterContent reach the
 * listener through two separate callbacks, and ChapterContentTask decides when each one fires.
 */
package com.lordarex.mibook.lib.uwjtp.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ContentListener;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.uwjtp.response.BDChapterContent;
import com.lordarex.mibook.lib.uwjtp.task.ChapterContentTask;

class ChapterContentLoadTask extends ChapterContentTask {

  final BDBookSource source;
  final ContentListener callback;

  ChapterContentLoadTask(BDBookSource source, BookSource bookSource, Chapter chapter,
      BaseBookManager bookManager, ContentListener callback) {
    super(bookSource, chapter, bookManager);
    this.source = source;
    this.callback = callback;
  }

  @Override
  protected void showLoading(boolean loading) {
    callback.onLoading(loading);
  }

  @Override
  public void deliverContent(BDChapterContent chapterContent) {
    // The raw content is reported as saved, while parsed content arrives through
    // deliverParsedContent as loaded.
    callback.onContentSaved(chapterContent);
  }

  @Override
  public void deliverParsedContent(ChapterContent content) {
    callback.onContentLoaded(content);
  }

  @Override
  public void deliverError(ErrorResult errorResult) {
    callback.onError(errorResult);
  }
}
