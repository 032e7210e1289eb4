/*
 * Connects the "uwjtp" book source to the shared loading framework by extending BookFileCache.
 * Cache reads and writes go to BDBookCache, ChapterListCache and ChapterContentCache, keyed by the
 * book's source id or gid. Network work is handed to small task classes in this package that each
 * receive this source and a callback. Fetch methods fill the task's gid, plus src and cid for
 * chapter content, before executing, and several choose synchronous or asynchronous execution from
 * the reload flag. Methods that touch chapter lists or chapter content are synchronized on this
 * instance, so those cache operations never interleave.
 */
package com.lordarex.mibook.lib.uwjtp.source;

import android.content.Context;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.callback.ContentCallback;
import com.lordarex.mibook.lib.model.callback.ContentListener;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.model.callback.ProgressListener;
import com.lordarex.mibook.lib.model.manager.BaseSourceManager;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.MiChapterList;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.loader.BookFileCache;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.task.ChapterContentFetcher;
import com.lordarex.mibook.lib.uwjtp.storage.BDBookCache;
import com.lordarex.mibook.lib.uwjtp.storage.ChapterContentCache;
import com.lordarex.mibook.lib.uwjtp.storage.ChapterListCache;
import com.lordarex.mibook.lib.uwjtp.task.BaseBookTask;
import com.lordarex.mibook.lib.uwjtp.task.ChapterListTask;
import com.lordarex.mibook.lib.uwjtp.task.SearchTask;
import com.lordarex.mibook.lib.uwjtp.response.BDBook;
import com.lordarex.mibook.lib.uwjtp.response.BDChapter;
import com.lordarex.mibook.lib.uwjtp.response.BDChapterContent;
import com.lordarex.mibook.lib.uwjtp.response.BDChapterList;

public class BDBookSource extends BookFileCache {

  public BDBookSource(Context context, BaseSourceManager manager) {
    super(manager);
  }

  public BDBookCache getBookCache() {
    return BDBookCache.getInstance();
  }

  @Override
  public Book loadCachedBook(BookSource bookSource) {
    // A blank BDBook carrying only the gid is handed to the cache to fill in; null is returned
    // when the cache reports no entry.
    BDBook book = new BDBook();
    book.setGid(bookSource.getSourceId());
    return getBookCache().load(book) ? book : null;
  }

  @Override
  public boolean isBookCached(Book book) {
    return getBookCache().isCached((BDBook) book);
  }

  /**
   * Copies the ten fields that change as a book gains chapters from a freshly fetched book onto
   * the stored one. The update tasks call it before flagging the stored copy, and isBookUpdated
   * calls it before saving.
   */
  void copyUpdateFields(BDBook from, BDBook to) {
    to.setStatus(from.getStatus());
    to.setLast_chapter_cid(from.getLast_chapter_cid());
    to.setChapter_count(from.getChapter_count());
    to.setChapter_num(from.getChapter_num());
    to.setLast_chapter_title(from.getLast_chapter_title());
    to.setLast_chapter_update_time(from.getLast_chapter_update_time());
    to.setLast_chapter_index(from.getLast_chapter_index());
    to.setLast_chapter_url(from.getLast_chapter_url());
    to.setSize(from.getSize());
    to.setTotal_wordsum(from.getTotal_wordsum());
  }

  @Override
  public boolean isBookChanged(Book oldBook, Book newBook) {
    // When both chapter counts are known, they alone decide: the result is true only if the old
    // count is larger, so old 120 and new 118 give true, while old 118 and new 120 give false.
    // Otherwise the last chapters are compared, and any exception, such as a failed cast or a null
    // last chapter, gives false.
    try {
      BDBook oldBDBook = (BDBook) oldBook;
      BDBook newBDBook = (BDBook) newBook;
      if (oldBDBook.getChapter_count() != null && newBDBook.getChapter_count() != null) {
        return oldBDBook.getChapter_count() > newBDBook.getChapter_count();
      }
      if (!newBook.getLastChapter().equals(oldBook.getLastChapter())) {
        return true;
      }
    } catch (Exception e) {}
    return false;
  }

  @Override
  public boolean isBookUpdated(Book oldBook, Book newBook) {
    BDBook to = (BDBook) newBook;
    BDBook from = (BDBook) oldBook;
    // The update fields go from oldBook onto newBook before newBook is saved; a save result of -1
    // counts as failure.
    this.copyUpdateFields(from, to);
    return getBookCache().save(to) != -1;
  }

  @Override
  public synchronized void saveChapterList(Book book, ChapterList newChapterList) {
    BDChapterList chapterList = (BDChapterList) newChapterList;
    ChapterListCache cache = new ChapterListCache(chapterList.getGid());
    // The cached list is cleared before the new items are written, so no chapters from an earlier
    // list survive; the book is saved afterwards.
    cache.clear();
    cache.saveItems(chapterList.getGroup());
    this.saveBook(book);
  }

  @Override
  public synchronized void removeCachedChapters(BookSource bookSource) {
    new ChapterListCache(bookSource).remove();
  }

  @Override
  public long getCacheTime(Book book) {
    try {
      // Any failure while reading the update time yields 0.
      return new ChapterListCache(book.getSourceId()).getUpdateTime();
    } catch (Exception e) {}
    return 0;
  }

  @Override
  public synchronized MiChapterList loadCachedChapterList(BookSource bookSource) {
    ChapterListCache cache = new ChapterListCache(bookSource);
    return new MiChapterList(BDChapter.class, cache.loadChapters());
  }

  @Override
  public synchronized void saveCachedContent(BookSource bookSource, Chapter chapter,
      ChapterContent content) {
    ChapterContentCache cache = new ChapterContentCache(bookSource);
    cache.saveContent((BDChapterContent) content);
  }

  @Override
  public synchronized ChapterContent loadCachedContent(BookSource bookSource, Chapter chapter) {
    ChapterContentCache cache = new ChapterContentCache(bookSource);
    return cache.getContent(chapter);
  }

  @Override
  public synchronized void removeCachedBook(BookSource bookSource) {
    ChapterContentCache cache = new ChapterContentCache(bookSource);
    cache.clear();
  }

  @Override
  public void loadChapterList(BookSource bookSource, ChapterList chapterList,
      int chapterIndex, final ContentListener listener) {
    Chapter chapter = chapterList.getItem(chapterIndex);
    // A chapter that cannot be found at the index ends with error -1 and no request is made.
    if (chapter == null) {
      listener.onError(new ErrorResult(-1, "Chapter is null."));
      return;
    }
    // This source is passed twice, as the owning source and as the book manager. The request
    // parameters gid, chapter source link and cid are all set before the asynchronous run starts.
    ChapterContentLoadTask contentRequester = new ChapterContentLoadTask(this,
        bookSource, chapter, this, listener);
    BDChapter bdChapter = (BDChapter) chapter;
    contentRequester.getParams().setGid(bookSource.getSourceId());
    contentRequester.getParams().setSrc(bdChapter.getSrcLink());
    contentRequester.getParams().setCid(bdChapter.getCid());
    contentRequester.executeAsync();
  }

  @Override
  public void refreshBook(Book book, ChapterListCallback callback, boolean override) {
    fetchBookDetail(book, callback, override);
  }

  public void fetchBookDetail(Book book, ChapterListCallback callback, boolean override) {
    // On success the detail task decides whether to go on to the chapter list or only resync the
    // stored book.
    BookDetailTask bookDetailTask = new BookDetailTask(this, override, callback, book);
    bookDetailTask.getParams().setGid(book.getSourceId());
    bookDetailTask.executeAsync();
  }

  public void fetchChapterList(Book book, ChapterListCallback callback, boolean reload) {
    ChapterListTask chapterListTask =
        new BookChapterListTask(this, book, callback, reload);
    // The gid is taken from the BDBook cast here, while most other methods use getSourceId.
    chapterListTask.getParams().setGid(((BDBook) book).getGid());
    chapterListTask.executeAsync();
  }

  @Override
  public ChapterContentFetcher loadChapter(BookSource bookSource, int chapterIndex, Chapter chapter,
      ContentCallback callback) {
    return new IndexedChapterContentTask(this, bookSource, chapter, this, callback, chapterIndex);
  }

  @Override
  public Class<? extends Book> getBookClass() {
    return BDBook.class;
  }

  @Override
  public void fetchBook(MiBook book, String url, ListCallback callback, boolean reload) {
    // The url argument is not used; the gid comes from the MiBook's web book id. With reload true
    // the task runs on the calling thread.
    BaseBookTask task = new SingleBookSearchTask(this, callback);
    task.getParams().setGid(book.getWebBookId());

    if (reload) {
      task.executeSync();
    } else {
      task.executeAsync();
    }
  }

  @Override
  public void fetchBookByUrl(String url, ListCallback callback, boolean reload) {
    // The url is passed to the search as its keyword.
    SearchTask task = new KeywordSearchTask(this, url, callback);
    if (reload) {
      task.executeSync();
    } else {
      task.executeAsync();
    }
  }

  @Override
  public void fetchBookByName(String name, ListCallback callback, boolean reload) {
    SearchTask task = new AltKeywordSearchTask(this, name, callback);
    if (reload) {
      task.executeSync();
    } else {
      task.executeAsync();
    }
  }

  @Override
  public void processBook(BookWrapper bookWrapper, int index, ProgressListener progressListener) {
    // Wrappers without a BDBook, or already marked as updated, are skipped; any other entry starts
    // an asynchronous update that reports its index to the progress listener.
    if (bookWrapper.book == null
        || !(bookWrapper.book instanceof BDBook)
        || bookWrapper.hasUpdate) {
      return;
    }
    BaseBookTask updateTask =
        new BookUpdateTask(this, bookWrapper, progressListener, index);
    updateTask.getParams()
        .setGid(bookWrapper.book.getSourceId());
    updateTask.executeAsync();
  }

  @Override
  public boolean isValid(BookWrapper bookWrapper) {
    if (bookWrapper.book == null || !(bookWrapper.book instanceof BDBook)) {
      return false;
    }
    if (bookWrapper.hasUpdate) {
      return true;
    }

    // The calling thread waits on this check, then the result is whatever hasUpdate holds; a
    // failed check leaves it unchanged.
    BaseBookTask updateTask =
        new WrapperUpdateCheckTask(this, bookWrapper);
    updateTask.getParams()
        .setGid(bookWrapper.book.getSourceId());
    updateTask.executeSync();
    return bookWrapper.hasUpdate;
  }

  @Override
  public void fetchBookInfo(BookSource bookSource, BookLoadListener listener) {
    BaseBookTask task = new BookUpdateCheckTask(this, listener);
    task.getParams().setGid(bookSource.getSourceId());
    task.executeAsync();
  }

  @Override
  public String getCacheKey() {
    // The same key SourceInfo returns from getSourceKey.
    return "uwjtp";
  }
}
