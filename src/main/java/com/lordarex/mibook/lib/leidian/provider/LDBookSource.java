/*
 * Connects the leidian source to the shared BookFileCache machinery. It answers cache questions
 * from LDBookCache and from per-book ChapterCache and ChapterContentCache stores. Network
 * operations become task classes from this package, each given the book's source id in its params
 * before it runs. Most requests run asynchronously and report through the callback the caller
 * passes. fetchBookByUrl and fetchBookByName with preload, and isValid, instead block the calling
 * thread. The cache-touching methods are synchronized on this instance so they do not interleave
 * with each other.
 */
package com.lordarex.mibook.lib.leidian.provider;

import android.content.Context;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.leidian.storage.ChapterCache;
import com.lordarex.mibook.lib.leidian.storage.ChapterContentCache;
import com.lordarex.mibook.lib.leidian.storage.LDBookCache;
import com.lordarex.mibook.lib.leidian.request.param.LDChapterListParams;
import com.lordarex.mibook.lib.leidian.request.param.LDCheckUpdateParams;
import com.lordarex.mibook.lib.leidian.request.param.SOChapterContentParams;
import com.lordarex.mibook.lib.leidian.response.LDBook;
import com.lordarex.mibook.lib.leidian.response.LDChapter;
import com.lordarex.mibook.lib.leidian.response.LDChapterContent;
import com.lordarex.mibook.lib.leidian.response.LDChapterList;
import com.lordarex.mibook.lib.leidian.task.ChapterListRequest;
import com.lordarex.mibook.lib.leidian.task.CheckUpdateRequest;
import com.lordarex.mibook.lib.leidian.task.SOChapterContentRequest;
import com.lordarex.mibook.lib.leidian.task.SearchRequest;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.MiChapterList;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.callback.ContentCallback;
import com.lordarex.mibook.lib.model.callback.ContentListener;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.model.callback.ProgressListener;
import com.lordarex.mibook.lib.model.manager.BaseSourceManager;
import com.lordarex.mibook.lib.model.loader.BookFileCache;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.task.ChapterContentFetcher;

import java.util.ArrayList;
import java.util.List;

public class LDBookSource extends BookFileCache {

  private Context context;
  /**
   * Shared LDBookCache instance holding the book records themselves.
   */
  private LDBookCache storage;


  public LDBookSource(Context context, BaseSourceManager bookLoaderManager) {
    super(bookLoaderManager);
    this.context = context;
    storage = LDBookCache.getInstance();
  }


  /**
   * When both books carry an update time, returns true only if the original's time is later than
   * the new one's. Otherwise a differing last-chapter title counts as a change. A failed cast or a
   * null last chapter on the new book lands in the catch and reports no change.
   */
  @Override
  public boolean isBookChanged(Book originBook, Book newBook) {
    try {
      LDBook oldLDBook = (LDBook) originBook;
      LDBook newLDBook = (LDBook) newBook;
      if (oldLDBook.getLastUpdated() != null && newLDBook.getLastUpdated() != null) {
        return oldLDBook.getLastUpdated().getTime() > newLDBook.getLastUpdated().getTime();
      }
      return !newBook.getLastChapter().equals(originBook.getLastChapter());
    } catch (Exception e) {

    }
    return false;
  }


  /**
   * Builds an empty LDBook keyed by the source id and lets storage fill it; a failed load gives
   * null.
   */
  @Override
  public Book loadCachedBook(BookSource bookSource) {
    LDBook book = new LDBook();
    book.setSourceId(bookSource.getSourceId());
    if (!storage.load(book)) {
      return null;
    }
    return book;
  }


  /**
   * Narrows the inherited readCachedBook result to LDBook, passing null through.
   */
  public LDBook readCachedLDBook(BookSource bookSource) {
    Book book = readCachedBook(bookSource);
    if (book == null) {
      return null;
    }
    return (LDBook) book;
  }

  @Override
  public boolean isBookCached(Book book) {
    return storage.isCached((LDBook) book);
  }

  /**
   * Copies the new last chapter and update time onto the old book, which changes the caller's
   * object, and saves it. A save result of -1 means failure.
   */
  @Override
  public boolean isBookUpdated(Book newBook, Book oldBook) {
    LDBook oldLDBook = (LDBook) oldBook;
    oldLDBook.setLastChapter(newBook.getLastChapter());
    oldLDBook.setUpdated(newBook.getLastUpdated());
    return storage.save(oldLDBook) != -1;
  }

  /**
   * Clears the cache before writing, so chapters missing from the new list do not survive. The
   * book record is saved after the chapters.
   */
  @Override
  public synchronized void saveChapterList(Book book, ChapterList chapterList) {
    ChapterCache chapterCache = new ChapterCache(book.getSourceId());
    chapterCache.clear();
    chapterCache.saveItems(((LDChapterList) chapterList).getChapterList());
    saveBook(book);
  }

  @Override
  public synchronized void removeCachedChapters(BookSource bookSource) {
    ChapterCache chapterCache = new ChapterCache(bookSource.getSourceId());
    chapterCache.remove();
  }

  /**
   * Gives 0 when the chapter cache's update time cannot be read.
   */
  @Override
  public long getCacheTime(Book book) {
    long time = 0;
    try {
      ChapterCache chapterCache = new ChapterCache(book.getSourceId());
      time = chapterCache.getUpdateTime();
    } catch (Exception e) {

    }
    return time;
  }

  @Override
  public synchronized MiChapterList loadCachedChapterList(BookSource bookSource) {
    ChapterCache chapterCache = new ChapterCache(bookSource.getSourceId());
    return new MiChapterList(LDChapter.class, chapterCache.loadChapters());
  }

  @Override
  public synchronized void saveCachedContent(BookSource bookSource,
      Chapter chapter, ChapterContent content) {
    ChapterContentCache contentCache = new ChapterContentCache(bookSource.getSourceId());
    contentCache.saveContent((LDChapterContent) content);
  }

  @Override
  public synchronized ChapterContent loadCachedContent(BookSource bookSource,
      Chapter chapter) {
    ChapterContentCache contentCache = new ChapterContentCache(bookSource.getSourceId());
    return contentCache.loadContent(chapter);
  }

  /**
   * Removes stored chapter contents only; the chapter list is handled by removeCachedChapters.
   */
  @Override
  public synchronized void removeCachedBook(BookSource bookSource) {
    ChapterContentCache contentCache = new ChapterContentCache(bookSource.getSourceId());
    contentCache.clear();
  }

  /**
   * An index with no chapter reports error -1 at once. The request params carry both the book id
   * and the index, and this source also serves as the task's book manager.
   */
  @Override
  public void loadChapterList(BookSource bookSource, ChapterList chapterList,
      int chapterIdx, final ContentListener contentListener) {
    Chapter chapter = chapterList.getItem(chapterIdx);
    if (chapter == null) {
      contentListener.onError(new ErrorResult(-1, "Chapter is null."));
      return;
    }

    SOChapterContentRequest chapterContentTask = new LDChapterContentTask(this, bookSource,
        chapter, this, contentListener);
    ((SOChapterContentParams) chapterContentTask.getParams()).setBid(bookSource.getSourceId());
    ((SOChapterContentParams) chapterContentTask.getParams()).setCidx(chapterIdx);
    chapterContentTask.executeAsync();
  }

  @Override
  public void refreshBook(Book book, ChapterListCallback chapterListCallback,
      boolean preload) {
    checkBookUpdate(book, chapterListCallback, preload);
  }

  /**
   * Returns the task without starting it, so the caller decides when it runs. chapterId becomes
   * the index echoed back through the content callback.
   */
  @Override
  public ChapterContentFetcher loadChapter(final BookSource bookSource,
      int chapterId, Chapter chapter, final ContentCallback contentCallback) {
    return new LDChapterPreloadTask(this,
        bookSource, chapter, this, contentCallback, chapterId);
  }

  /**
   * LDBookRefreshTask turns the result into either a chapter reload or a sync.
   */
  public void checkBookUpdate(final Book book,
      final ChapterListCallback chapterCallback, final boolean preload) {
    CheckUpdateRequest checkUpdateTask =
        new LDBookRefreshTask(this, preload, chapterCallback, book);
    ((LDCheckUpdateParams) checkUpdateTask.getParams()).setSourceId(book.getSourceId());
    checkUpdateTask.executeAsync();
  }


  /**
   * The fetched list goes to refreshChapters. Whether a failure is reported or turned into a sync
   * depends on preload, as LDChapterListTask handles it.
   */
  public void loadChapters(final Book book, final ChapterListCallback chapterCallback, boolean preload) {
    ChapterListRequest chapterListTask = new LDChapterListTask(this, book, chapterCallback, preload);
    ((LDChapterListParams) chapterListTask.getParams()).setBid(book.getSourceId());
    chapterListTask.executeAsync();
  }

  @Override
  public Class<? extends Book> getBookClass() {
    return LDBook.class;
  }

  /**
   * Parses details from the given HTML instead of issuing a request; preload is not consulted.
   */
  @Override
  public void fetchBook(MiBook miBook, String html, final ListCallback listCallback,
      boolean preload) {
    LDBookDetailTask bookInfoTask = new LDBookDetailTask(this, miBook, listCallback);
    bookInfoTask.startWithContent(html);
  }

  /**
   * With preload the lookup runs synchronously on the calling thread; otherwise it is started
   * asynchronously.
   */
  @Override
  public void fetchBookByUrl(final String bookUrl, final ListCallback listCallback, boolean preload) {
    SearchRequest searchTask = new LDSearchTask(this, bookUrl, listCallback);
    if (preload) {
      searchTask.executeSync();
    } else {
      searchTask.executeAsync();
    }
  }

  /**
   * Same pattern as fetchBookByUrl, with a name query handled by LDListTask.
   */
  @Override
  public void fetchBookByName(String bookName, final ListCallback listCallback,
      boolean preload) {
    SearchRequest searchTask = new LDListTask(this, bookName, listCallback);
    if (preload) {
      searchTask.executeSync();
    } else {
      searchTask.executeAsync();
    }
  }

  /**
   * Numbers the books from 0 in list order, so progress reports can be matched to entries.
   */
  @Override
  public void processBooks(List<BookWrapper> miUpdates, ProgressListener progressListener) {
    int i = 0;
    for (BookWrapper book : miUpdates) {
      processBook(book, i++, progressListener);
    }
  }

  /**
   * Skips entries with no book, a book from another source, or one already marked as updated.
   */
  @Override
  public void processBook(BookWrapper book, int index, ProgressListener progressListener) {
    if (book.book == null
        || !(book.book instanceof LDBook)
        || book.hasUpdate) {
      return;
    }
    BookUpdateTask updateTask = new BookUpdateTask(this, book, progressListener, index);
    ((LDCheckUpdateParams) updateTask.getParams()).setSourceId(book.book.getSourceId());
    updateTask.executeAsync();
  }

  /**
   * Keeps the entries that pass isValid, in their original order. This can cost one blocking
   * request per book.
   */
  @Override
  public List<BookWrapper> filterBooks(List<BookWrapper> bookWrappers) {
    List<BookWrapper> books = new ArrayList<>();
    for (BookWrapper bookWrapper : bookWrappers) {
      if (isValid(bookWrapper)) {
        books.add(bookWrapper);
      }
    }
    return books;
  }

  /**
   * Entries already marked as updated pass at once. The others run a synchronous check, and
   * hasUpdate is read right after it.
   */
  @Override
  public boolean isValid(BookWrapper bookWrapper) {
    if (bookWrapper.book == null
        || !(bookWrapper.book instanceof LDBook)) {
      return false;
    }
    if (bookWrapper.hasUpdate) {
      return true;
    }
    BookUpdateSimpleTask updateSimpleTask = new BookUpdateSimpleTask(this, bookWrapper);
    ((LDCheckUpdateParams) updateSimpleTask.getParams()).setSourceId(bookWrapper.book.getSourceId());
    updateSimpleTask.executeSync();
    return bookWrapper.hasUpdate;
  }

  @Override
  public void fetchBookInfo(BookSource bookSource, final BookLoadListener bookLoadListener) {
    CheckUpdateRequest checkUpdateRequest =
        new LDBookUpdateCheckTask(this, bookLoadListener);
    ((LDCheckUpdateParams) checkUpdateRequest.getParams()).setSourceId(bookSource.getSourceId());
    checkUpdateRequest.executeAsync();
  }

  @Override
  public String getCacheKey() {
    return "leidian";
  }

}
