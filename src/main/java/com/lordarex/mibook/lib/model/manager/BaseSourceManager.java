/*
 * Links the registered source managers to the stored shelf, history, archive, reading records and
 * download progress. The shelf loads lazily into wrappers: one BookWrapper for each store row that
 * has a matching MiBook, bound to whatever book its source has cached. Every later shelf change
 * updates both the store and that list. Sources are found by the name part of a "name|id" string,
 * and most book operations hand off to that source. The shelf methods are synchronized on this
 * manager, so the list and the store change together.
 */
package com.lordarex.mibook.lib.model.manager;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.webkit.WebView;

import com.common.util.DatabaseHelper;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.callback.ContentListener;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.model.callback.ProgressListener;
import com.lordarex.mibook.lib.model.callback.TaskCallback;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiArchiveBookItem;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.MiBookStoreItem;
import com.lordarex.mibook.lib.model.data.MiCacheItem;
import com.lordarex.mibook.lib.model.data.MiChapterList;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.data.Source;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.factory.BookTaskFactory;
import com.lordarex.mibook.lib.model.factory.ChapterListFactory;
import com.lordarex.mibook.lib.model.task.BookTask;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.storage.ArchiveBookDao;
import com.lordarex.mibook.lib.model.storage.BookCacheDao;
import com.lordarex.mibook.lib.model.storage.BookHistoryDao;
import com.lordarex.mibook.lib.model.storage.BookStoreDao;
import com.lordarex.mibook.lib.model.storage.ExternalDao;
import com.lordarex.mibook.lib.model.storage.ReadingRecordDao;
import com.sqlite.orm.model.ArchiveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's book manager: the sources by cache key, the shelf (store items bound to MiBook rows
 * and to the source books), the archive, reading records and download progress.
 */
public abstract class BaseSourceManager implements BookTaskFactory {

  /**
   * A LinkedHashMap, so getSources returns the sources in the order they were registered.
   */
  private final Map<String, BaseBookManager> sources = new LinkedHashMap<>();
  /**
   * Null until first requested; sorted by BookWrapperOrder after every change.
   */
  private List<BookWrapper> wrappers;

  public BaseSourceManager(Context context) {
    // This call runs before the subclass's fields are initialised, so registerSources must not
    // depend on them.
    registerSources(context, sources);
  }

  protected abstract void registerSources(Context context, Map<String, BaseBookManager> map);

  public abstract void loadBook(BookSource bookSource, BookLoadListener listener);

  public abstract void loadBookFromView(MiBook mibook, WebView webView, ListCallback callback);

  public abstract void processBooks(List<BookWrapper> books, ProgressListener listener);

  public Map<String, BaseBookManager> getSources() {
    return sources;
  }

  /**
   * Null for a name no source is registered under.
   */
  public BaseBookManager getSource(String sourceName) {
    return sources.get(sourceName);
  }

  // Shelf

  /**
   * Reads the shelf from the stores: pinned books first, then the latest added.
   */
  public synchronized void loadBookrack() {
    List<BookWrapper> list = new ArrayList<>();
    // Reads every shelf row without any order; the list is sorted once, at the end.
    Cursor cursor = BookStoreDao.getInstance().query(null, null, null);
    while (cursor.moveToNext()) {
      MiBookStoreItem item = DatabaseHelper.fromCursor(MiBookStoreItem.class, cursor);
      MiBook mibook = getMiBook(item.getBookId());
      // A row whose MiBook is missing from the history store is left out. Its book stays null when
      // there is no usable source string or the source has nothing cached.
      if (mibook != null) {
        list.add(wrap(mibook, findBook(mibook), item));
      }
    }
    cursor.close();
    Collections.sort(list, new BookWrapperOrder());
    wrappers = list;
  }

  public synchronized List<BookWrapper> getBookWrappers() {
    // The first call loads the shelf. Later calls return the same list, which the shelf methods
    // change in place.
    if (wrappers == null) {
      loadBookrack();
    }
    return wrappers;
  }

  public synchronized BookWrapper getBookWrapper(String bookId) {
    for (BookWrapper wrapper : getBookWrappers()) {
      if (wrapper.mibook.getBookId().equals(bookId)) {
        return wrapper;
      }
    }
    return null;
  }

  public synchronized BookWrapper getBookWrapper(Book book) {
    for (BookWrapper wrapper : getBookWrappers()) {
      // Calls equals on the given book, so a shelf row that has no source book never matches.
      if (book.equals(wrapper.book)) {
        return wrapper;
      }
    }
    return null;
  }

  public MiBookStoreItem getBookItem(String bookId) {
    MiBookStoreItem item = new MiBookStoreItem();
    item.setBookId(bookId);
    // load fills the item from the row with this id; the result is null when load reports that no
    // row was found.
    return BookStoreDao.getInstance().load(item) ? item : null;
  }

  public boolean isInBookStore(String filePath) {
    // Looks up the argument as a book id on the shelf.
    return getBookWrapper(filePath) != null;
  }

  public MiBook getMiBook(String bookId) {
    MiBook mibook = new MiBook();
    mibook.setBookId(bookId);
    return BookHistoryDao.getInstance().load(mibook) ? mibook : null;
  }

  public void saveMiBook(MiBook mibook) {
    BookHistoryDao.getInstance().save(mibook);
  }

  public List<MiBook> getHistoryBooks() {
    return BookHistoryDao.getInstance().getHistory();
  }

  /**
   * Lets the book's source keep it, so the shelf finds it again: isBookUpdated stores the book
   * where getBook reads it.
   */
  public void saveBookInfo(Book book) {
    BaseBookManager source = getSource(book.getSourceName());
    if (source != null) {
      source.isBookUpdated(book, book);
    }
  }

  /**
   * Puts the book on the shelf and returns its row, or null when it is there already.
   */
  public synchronized BookWrapper wrapBook(MiBook mibook, Book book) {
    // This lookup also loads the shelf if needed, so wrappers is not null when the add below runs.
    if (getBookWrapper(mibook.getBookId()) != null) {
      return null;
    }
    MiBookStoreItem item = new MiBookStoreItem();
    item.setBookId(mibook.getBookId());
    // The current time puts a new book first among the unpinned books.
    item.setAddTime(System.currentTimeMillis());
    BookStoreDao.getInstance().save(item);
    BookWrapper wrapper = wrap(mibook, book, item);
    wrappers.add(wrapper);
    Collections.sort(wrappers, new BookWrapperOrder());
    return wrapper;
  }

  /**
   * Puts the book on the shelf bound to the given source book, or binds the shelf row to it.
   */
  public synchronized BookWrapper addToBookrack(MiBook mibook, Book book) {
    // Without a book, the stored source string is left as it is. With one, the string is rebuilt,
    // for example "txt|42", and the source keeps the book.
    if (book != null) {
      mibook.setSourceString(ChapterListFactory.toSourceString(book));
      saveBookInfo(book);
    }
    saveMiBook(mibook);
    BookWrapper wrapper = getBookWrapper(mibook.getBookId());
    if (wrapper == null) {
      return wrapBook(mibook, book);
    }
    // An existing row keeps its store item and add time but takes the new MiBook and book, and
    // that book may be null.
    wrapper.mibook = mibook;
    wrapper.book = book;
    return wrapper;
  }

  public synchronized boolean removeFromBookrack(MiBook mibook) {
    BookWrapper wrapper = getBookWrapper(mibook.getBookId());
    // The row leaves the list only after the store delete succeeds. The result is false when the
    // book is not on the shelf or either step fails.
    return wrapper != null && BookStoreDao.getInstance().delete(wrapper.item) && wrappers.remove(wrapper);
  }

  public synchronized void removeBook(int position) {
    // Removes the row from the list first, then from the store; a position outside the list
    // throws.
    BookStoreDao.getInstance().delete(getBookWrappers().remove(position).item);
  }

  public synchronized void pinBook(MiBookStoreItem item, int position) {
    setFlagTop(item, true);
  }

  public synchronized void unpinBook(MiBookStoreItem item, int position) {
    setFlagTop(item, false);
  }

  private void setFlagTop(MiBookStoreItem item, boolean top) {
    item.setFlagTop(top);
    BookStoreDao.getInstance().save(item);
    // Sorting the whole list again moves a pinned book ahead of every unpinned one; among pinned
    // books, the newest added comes first.
    Collections.sort(getBookWrappers(), new BookWrapperOrder());
  }

  private BookWrapper wrap(MiBook mibook, Book book, MiBookStoreItem item) {
    BookWrapper wrapper = new BookWrapper();
    wrapper.mibook = mibook;
    wrapper.book = book;
    wrapper.item = item;
    return wrapper;
  }

  private Book findBook(MiBook mibook) {
    String sourceString = mibook.getSourceString();
    // With no source string, or one without "|", there is no source book.
    if (TextUtils.isEmpty(sourceString) || sourceString.indexOf('|') < 0) {
      return null;
    }
    int bar = sourceString.indexOf('|');
    // Splits at the first "|", so "txt|a|b" gives the name "txt" and the id "a|b".
    return getBook(new Source(sourceString.substring(0, bar), sourceString.substring(bar + 1)));
  }

  /**
   * The book as its source keeps it, or null.
   */
  public Book getBook(BookSource bookSource) {
    BaseBookManager source = getSource(bookSource.getSourceName());
    // A source name with nothing registered under it gives null, and no source is asked.
    return source == null ? null : source.loadCachedBook(bookSource);
  }

  public String getBackupDir() {
    // Backups go into a "backup/" folder under ExternalDao.STORAGE_DIR.
    return ExternalDao.STORAGE_DIR + "backup/";
  }

  public BaseSourceManager getStorage() {
    return this;
  }

  // Archive

  /**
   * Moves the shelf book at position under the tag.
   */
  public synchronized boolean archiveBook(int position, String tag) {
    // A position outside the shelf throws.
    BookWrapper wrapper = getBookWrappers().get(position);
    MiArchiveBookItem item = new MiArchiveBookItem();
    item.setBookId(wrapper.mibook.getBookId());
    item.setBookName(wrapper.mibook.getBookName());
    item.setBookUrl(wrapper.mibook.getUrl());
    item.setSourceString(wrapper.mibook.getSourceString());
    // The book leaves the shelf only after the insert under the tag succeeds, so a failed insert
    // leaves it in place.
    if (!ArchiveBookDao.getInstance().insert(tag, item)) {
      return false;
    }
    removeBook(position);
    return true;
  }

  public List<ArchiveInfo> getArchiveTags() {
    return ArchiveBookDao.getInstance().getTableInfos();
  }

  /**
   * Drops the book from every archive tag.
   */
  public void deleteArchiveBook(MiArchiveBookItem item) {
    // Tries every tag, whether or not that tag holds the book.
    for (ArchiveInfo info : getArchiveTags()) {
      ArchiveBookDao.getInstance().delete(info.name, item);
    }
  }

  // Reading records and downloads

  public MiReadingRecord getReadingRecord(BookSource bookSource) {
    MiReadingRecord record = new MiReadingRecord();
    // Records are keyed by the "name|id" string, so any BookSource that names the same book finds
    // the same record.
    record.setSourceString(ChapterListFactory.toSourceString(bookSource));
    return ReadingRecordDao.getInstance().load(record) ? record : null;
  }

  public void saveReadingRecord(MiReadingRecord record) {
    ReadingRecordDao.getInstance().save(record);
  }

  public MiCacheItem getCacheItem(Book book) {
    return BookCacheDao.getInstance().findCacheItem(book.getSourceName(), book.getSourceId());
  }

  public int getChapterSize(Book book) {
    // The book's source must be registered. The cached list holds an open cursor, which this
    // method closes itself after counting.
    MiChapterList list = getSource(book.getSourceName()).loadCachedChapterList(book);
    int size = list.getCount();
    list.getCursor().close();
    return size;
  }

  public void clearBookCache(BookSource bookSource) {
    getSource(bookSource.getSourceName()).clearCache(bookSource);
    // Clears the source's cached content first, then removes the book's MiCacheItem progress row.
    BookCacheDao.getInstance().removeCacheItemOf(bookSource);
  }

  /**
   * Stores the latest book over the kept one, so it no longer counts as updated.
   */
  public void clearBookUpdate(Book book, Book latestBook) {
    getSource(book.getSourceName()).isBookUpdated(book, latestBook);
  }

  public boolean isChapterUpdateEnabled(Book book) {
    // Local books, as Book.isLocal reports them, are never enabled for chapter updates.
    return !book.isLocal();
  }

  public boolean hasNewChapters(Book book) {
    return getSource(book.getSourceName()).needsRefresh(book);
  }

  @Override
  public BookTask createTask(Book book, ChapterList chapterList, int start, int end, TaskCallback callback) {
    // Always returns a ChapterCacheTask, never null; the task downloads through loadChapterContent
    // below.
    return new ChapterCacheTask(this, book, chapterList, start, end, callback);
  }

  // Loading

  /**
   * The stored chapter list, fetched from the source when there is none.
   */
  public void loadChapterList(Book book, ChapterListCallback callback) {
    getSource(book.getSourceName()).syncBook(book, callback, true);
  }

  public void fetchChapterList(Book book, ChapterListCallback callback) {
    getSource(book.getSourceName()).refreshBook(book, callback, true);
  }

  public void loadChapterContent(Book book, ChapterList chapterList, int index, ContentListener listener) {
    // Passes the chapter index and the listener to the source, which reports saved or failed
    // content back through the listener; ChapterCacheTask depends on that.
    getSource(book.getSourceName()).loadChapterList(book, chapterList, index, listener);
  }

  public void getAuthorBooks(String author, ListCallback callback) {
    // Author searches always go to the source registered under "zhuishu", whatever source the book
    // itself comes from.
    getSource("zhuishu").fetchBookByName(author, callback, false);
  }
}
