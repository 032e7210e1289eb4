/*
 * Starts caching a book once its chapter list arrives. The list and a BookCacheListener bound to
 * the same book go to the cache manager's task, and a load failure only shows a toast.
 */
package com.lordarex.mibook;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

class IntroChapterListCallback extends ChapterListCallback {
  final BookIntroduction introduction;
  final Book book;

  IntroChapterListCallback(BookIntroduction introduction, Book book) {
    this.introduction = introduction;
    this.book = book;
  }

  @Override
  public void onLoading(boolean started) {

  }

  @Override
  public void onError(ErrorResult error) {
    this.introduction.showToast("获取章节列表失败");
  }

  @Override
  public void onChapterListLoaded(ChapterList chapterList) {
    // BookCacheListener is an inner class, so it is built on this introduction and carries the
    // book given at construction, not the introduction's current book.
    BookIntroduction.BookCacheListener listener =
        introduction.new BookCacheListener(this.book);
    MiConfigSingleton.getInstance().cacheManager.startTask(
        this.book,
        chapterList,
        listener);
  }
}
