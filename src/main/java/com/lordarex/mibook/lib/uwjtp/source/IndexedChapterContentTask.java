/*
 * Chapter content fetcher returned by BDBookSource.loadChapter rather than started there. It
 * carries the chapter index so that a ContentCallback handling several chapters can tell the
 * results apart.
 */
package com.lordarex.mibook.lib.uwjtp.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ContentCallback;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.uwjtp.response.BDChapterContent;
import com.lordarex.mibook.lib.uwjtp.task.ChapterContentTask;

class IndexedChapterContentTask extends ChapterContentTask {

  final BDBookSource source;
  final ContentCallback callback;
  final int index;

  IndexedChapterContentTask(BDBookSource source, BookSource bookSource, Chapter chapter,
      BaseBookManager bookManager, ContentCallback callback, int index) {
    super(bookSource, chapter, bookManager);
    this.source = source;
    this.callback = callback;
    this.index = index;
  }

  @Override
  protected void showLoading(boolean loading) {

  }

  @Override
  public void deliverContent(BDChapterContent chapterContent) {
    // The index given at construction goes along with both content and error, so results that
    // finish out of order still map to their chapters.
    callback.onContentReady(index, chapterContent);
  }

  @Override
  public void deliverError(ErrorResult errorResult) {
    callback.onContentError(index, errorResult);
  }
}
