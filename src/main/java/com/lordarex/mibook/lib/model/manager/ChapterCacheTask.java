/*
 * Downloads chapters as a chain of callbacks: each saved chapter records progress, reports it and
 * requests the next, until end, a cancel or an error stops it. Only one chapter is requested at a
 * time, and index moves on only after a save.
 */
package com.lordarex.mibook.lib.model.manager;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ContentListener;
import com.lordarex.mibook.lib.model.callback.TaskCallback;
import com.lordarex.mibook.lib.model.data.MiCacheItem;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.factory.ChapterListFactory;
import com.lordarex.mibook.lib.model.storage.BookCacheDao;
import com.lordarex.mibook.lib.model.task.BookTask;

/**
 * Downloads chapters start..end-1 one after the other through the book's source, recording each
 * saved chapter as the book's download progress.
 */
class ChapterCacheTask implements BookTask, ContentListener {

  final BaseSourceManager manager;
  final Book book;
  final ChapterList chapterList;
  final int end;
  final TaskCallback callback;
  private int index;
  /**
   * Volatile, so a cancel from another thread is seen. It is checked only between chapters, so a
   * chapter that is already loading is still saved before onCancel.
   */
  private volatile boolean cancelled;

  ChapterCacheTask(BaseSourceManager manager, Book book, ChapterList chapterList, int start, int end, TaskCallback callback) {
    this.manager = manager;
    this.book = book;
    this.chapterList = chapterList;
    this.index = start;
    this.end = end;
    this.callback = callback;
  }

  @Override
  public void start() {
    next();
  }

  @Override
  public void cancel() {
    cancelled = true;
  }

  private void next() {
    if (cancelled) {
      callback.onCancel();
    } else if (index >= end) {
      // With start 10 and end 13, chapters 10, 11 and 12 are fetched before onFinish. A start at
      // or past end finishes at once.
      callback.onFinish();
    } else {
      manager.loadChapterContent(book, chapterList, index, this);
    }
  }

  @Override
  public void onContentSaved(ChapterContent content) {
    MiCacheItem item = new MiCacheItem();
    item.setSourceStr(ChapterListFactory.toSourceString(book));
    // There is one progress row per book source string, and it now holds this chapter as the
    // latest one saved.
    item.setChapterIndex(index);
    item.setChapterSize(chapterList.getCount());
    Chapter chapter = chapterList.getItem(index);
    item.setChapterTitle(chapter == null ? null : chapter.getTitle());
    BookCacheDao.getInstance().save(item);
    // Reports the chapter just saved, before index moves on.
    callback.onProgressUpdate(index, end, 0);
    index++;
    next();
  }

  @Override
  public void onContentLoaded(ChapterContent content) {
  }

  @Override
  public void onError(ErrorResult errorResult) {
    // The chain stops here with no call to next, so the task ends on the first failed chapter
    // without calling onFinish.
    callback.onError(errorResult);
  }

  @Override
  public void onLoading(boolean loading) {
  }
}
