/*
 * Relays one chapter-content request, started by LDBookSource.loadChapterList, to a
 * ContentListener. The two content hooks map to different listener calls: onChapterContent goes to
 * onContentLoaded, and the base's onContentLoaded goes to onContentSaved. Errors and the loading
 * state pass straight through.
 */
package com.lordarex.mibook.lib.leidian.provider;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.leidian.response.LDChapterContent;
import com.lordarex.mibook.lib.leidian.task.SOChapterContentRequest;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.callback.ContentListener;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;
import com.lordarex.mibook.lib.model.loader.BookSource;

class LDChapterContentTask extends SOChapterContentRequest {

  final LDBookSource bookSource;
  final ContentListener listener;

  LDChapterContentTask(LDBookSource bookSource, BookSource book, Chapter chapter,
      BaseBookManager bookManager, ContentListener listener) {
    super(book, chapter, bookManager);
    this.bookSource = bookSource;
    this.listener = listener;
  }

  @Override
  public void onChapterContent(LDChapterContent content) {
    listener.onContentLoaded(content);
  }

  @Override
  public void onContentLoaded(LDChapterContent content) {
    listener.onContentSaved(content);
  }


  @Override
  public void onError(ErrorResult err) {
    listener.onError(err);
  }

  @Override
  protected void showLoading(boolean loading) {
    listener.onLoading(loading);
  }

}
