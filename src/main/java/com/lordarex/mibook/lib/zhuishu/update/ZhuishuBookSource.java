/*
 * Serves zhuishu books through the BookFileCache contract, combining local caches with network
 * requests. Book metadata lives in the shared BookCache instance, while chapter lists and chapter
 * content use a ChapterCache or ChapterContentCache built fresh on each call from the book's
 * source id. Network work is done by task objects created per call, which call back into this
 * source or straight into the caller's listener. Books and chapter data are cast to ZS types, and
 * the synchronized cache methods serialize on this instance.
 */
package com.lordarex.mibook.lib.zhuishu.update;

import android.content.Context;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.callback.ContentCallback;
import com.lordarex.mibook.lib.model.callback.ContentListener;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.model.callback.ProgressListener;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiChapterList;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.loader.BookFileCache;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.manager.BaseSourceManager;
import com.lordarex.mibook.lib.model.task.ChapterContentFetcher;
import com.lordarex.mibook.lib.zhuishu.cache.BookCache;
import com.lordarex.mibook.lib.zhuishu.cache.ChapterCache;
import com.lordarex.mibook.lib.zhuishu.cache.ChapterContentCache;
import com.lordarex.mibook.lib.zhuishu.request.param.ZSChapterListParams;
import com.lordarex.mibook.lib.zhuishu.request2.BookRequest;
import com.lordarex.mibook.lib.zhuishu.request2.ChapterContentRequest;
import com.lordarex.mibook.lib.zhuishu.request2.ChapterListRequest;
import com.lordarex.mibook.lib.zhuishu.request2.FuzzySearchRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSBook;
import com.lordarex.mibook.lib.zhuishu.response.ZSChapter;
import com.lordarex.mibook.lib.zhuishu.response.ZSChapterContent;
import com.lordarex.mibook.lib.zhuishu.response.ZSChapterList;

import java.util.ArrayList;
import java.util.List;

public class ZhuishuBookSource extends BookFileCache {

	private Context context;
	/**
	 * Shared singleton from BookCache.getInstance; loadCachedBook, isBookCached and isBookUpdated
	 * all go through it.
	 */
	private BookCache store;

	public ZhuishuBookSource(Context context, BaseSourceManager manager) {
		super(manager);
		this.context = context;
		this.store = BookCache.getInstance();
	}

	@Override
	public boolean isBookChanged(Book targetBook, Book oldBook) {
		try {
			ZSBook target = (ZSBook) targetBook;
			ZSBook old = (ZSBook) oldBook;
			
			// Without both dates, a change is judged by last chapter title; with both, only a
			// strictly later time counts: 2000 ms against 1000 ms is true, equal times are false.
			if (target.getLastUpdated() == null || old.getLastUpdated() == null) {
				return !oldBook.getLastChapter().equals(targetBook.getLastChapter());
			} else {
				return target.getLastUpdated().getTime() > old.getLastUpdated().getTime();
			}
		} catch(Exception e) {
			// Any exception, such as a non-ZSBook argument or a null last chapter, is reported as
			// no change.
			return false;
		}
		
	}

	@Override
	public Book loadCachedBook(BookSource source) {
		// Starts from an empty ZSBook carrying only the id, which store.load fills in; a false
		// load gives null.
		ZSBook book = new ZSBook();
		book.set_id(source.getSourceId());

		if (!store.load(book)) {
			return null;
		}
		return book;
	}

	@Override
	public boolean isBookCached(Book targetBook) {
		ZSBook target = (ZSBook) targetBook;
		return store.isCached(target);
	}

	/**
	 * Updates local cached book.
	 */
	@Override
	public boolean isBookUpdated(Book oldBook, Book targetBook) {
		ZSBook target = (ZSBook) targetBook;
		// The target takes the old book's last chapter and update date before saving, so the
		// stored copy keeps those two values from oldBook; true unless save returns -1.
		target.setLastChapter(oldBook.getLastChapter());
		target.setUpdated(oldBook.getLastUpdated());
		return store.save(target) != -1;
	}

	@Override
	public synchronized void saveChapterList(Book book, ChapterList chapterList) {
		ChapterCache cache = new ChapterCache(book.getSourceId());
		cache.saveChapterList(book, (ZSChapterList) chapterList);
		// The chapter list is written first, then the book itself through saveBook.
		this.saveBook(book);
	}

	@Override
	public synchronized void removeCachedChapters(BookSource source) {
		ChapterCache cache = new ChapterCache(source.getSourceId());
		cache.clear();
	}

	@Override
	public synchronized long getCacheTime(Book book) {
		// Any failure reading the cache is swallowed and reported as time 0.
		long time = 0;
		try {
			ChapterCache cache = new ChapterCache(book.getSourceId());
			time = cache.getUpdateTime();
		} catch (Exception e) {
			
		}
		return time;
	}
	
	@Override
	public synchronized MiChapterList loadCachedChapterList(BookSource source) {
		ChapterCache cache = new ChapterCache(source.getSourceId());
		return new MiChapterList(ZSChapter.class, cache.loadChapters());
	}

	@Override
	public Class<? extends Book> getBookClass() {
		return ZSBook.class;
	}

	@Override
	public synchronized void saveCachedContent(BookSource source,
			Chapter inputChapter, ChapterContent chapterContent) {
		openStore(source.getSourceId()).save(inputChapter, (ZSChapterContent) chapterContent);
	}

	@Override
	public synchronized ChapterContent loadCachedContent(BookSource source, Chapter requestedChapter) {
		ChapterContentCache cache = openStore(source.getSourceId());
		return cache.load(requestedChapter);
	}
	
	@Override
	public synchronized void removeCachedBook(BookSource source) {
		// Clears only the chapter content store; the chapter list is cleared by
		// removeCachedChapters.
		ChapterContentCache cache = openStore(source.getSourceId());
		cache.clear();
	}
	
	private ChapterContentCache openStore(String bookId) {
		// No store object is kept; each call opens a new one for the given book id.
		return new ChapterContentCache(bookId);
	}

	@Override
	public void loadChapterList(BookSource source, ChapterList chapterList,
			int index, ContentListener contentListener) {
		Chapter chapter = chapterList.getItem(index);

		// A null chapter is reported with code -1 and no request is sent.
		if (chapter == null) {
			contentListener.onError(new ErrorResult(-1, "Chapter is null."));
			return;
		}

		// This source acts as both owner and BaseBookManager; the chapter's source link becomes
		// the request URL before the asynchronous run.
		ChapterContentRequest task = new ChapterContentTask(this, source, chapter, this, contentListener);
		task.getParams().setChapterUrl(chapter.getSrcLink());
		task.executeAsync();
	}

	@Override
	public void fetchBookByUrl(String url, ListCallback callback,
			boolean runSync) {
		FuzzySearchRequest task = new FuzzySearchTask(this, callback);
		task.getParams().setQuery(url);
		// runSync chooses executeSync over executeAsync; fetchBookByName makes the same choice
		// with AlternateSearchTask.
		if (runSync) {
			task.executeSync();
		} else {
			task.executeAsync();
		}
	}

	@Override
	public void fetchBookByName(String name, ListCallback callback,
			boolean runSync) {
		FuzzySearchRequest task = new AlternateSearchTask(this, callback);
		task.getParams().setQuery(name);
		if (runSync) {
			task.executeSync();
		} else {
			task.executeAsync();
		}
	}

	@Override
	public void processBook(BookWrapper bookWrapper, int index,
			ProgressListener listener) {
		// Wrappers without a ZSBook are skipped silently, so the listener hears nothing about
		// them.
		if (bookWrapper.book == null || !(bookWrapper.book instanceof ZSBook)) return;
		BookRequest task = new IndexedBookUpdateCallback(this, bookWrapper, listener, index);
		task.getParams().setZsId(bookWrapper.book.getSourceId());
		task.executeAsync();
	}

	@Override
	public List<BookWrapper> filterBooks(List<BookWrapper> books) {
		List<BookWrapper> processedBooks = new ArrayList<BookWrapper>();
		// The input list is passed twice along with the output list; after the synchronous run,
		// processedBooks holds whatever BatchUpdateChecker added.
		BatchUpdateChecker task = new BatchUpdateChecker(this, books, books, processedBooks);
		task.executeSync();
		return processedBooks;
	}

	@Override
	public boolean isValid(BookWrapper bookWrapper) {
		if (bookWrapper.book == null || !(bookWrapper.book instanceof ZSBook)) return false;
		// A wrapper already flagged with an update is valid without a request.
		if (bookWrapper.hasUpdate) return true;
		
		BookRequest task = new BookUpdateCallback(this, bookWrapper);
		task.getParams().setZsId(bookWrapper.book.getSourceId());
		task.executeSync();
		// The answer is read back from the wrapper's flag after the synchronous request, so it
		// depends on BookUpdateCallback setting hasUpdate.
		return bookWrapper.hasUpdate;
	}

	@Override
	public void processBooks(List<BookWrapper> books,
			ProgressListener progressListener) {
		BatchUpdateCallback task = new BatchUpdateCallback(this, books, books, progressListener);
		task.executeAsync();
	}

	@Override
	public void refreshBook(Book book, ChapterListCallback callback,
			boolean forceRefetch) {
		// forceRefetch becomes the isRefetch flag of the book detail request.
		fetchBookDetail(book, callback, forceRefetch);		
	}

	@Override
	public ChapterContentFetcher loadChapter(BookSource source, int chapterIndex, Chapter chapter,
			ContentCallback contentCallback) {
		// The fetcher is built and returned here with chapterIndex, but no execute call is made in
		// this method.
		return new ChapterContentCallback(this, source, chapter, this, contentCallback, chapterIndex);
	}
	/**
	 * Requests the book's details asynchronously by its source id; isRefetch is handed to
	 * BookDetailCallback.
	 */
	public void fetchBookDetail(Book book, ChapterListCallback callback, boolean isRefetch) {
		BookRequest task = new BookDetailCallback(this, isRefetch, callback, book);
		task.getParams().setZsId(book.getSourceId());
		task.executeAsync();
	}
	
	/**
	 * isRefetch is passed to ChapterListTask as its refetch flag; the request always runs
	 * asynchronously.
	 */
	public void fetchChapterList(Book book, ChapterListCallback callback, boolean isRefetch) {
		// The params are cast to ZSChapterListParams on the next line to set the zhuishu id.
		ChapterListRequest task = new ChapterListTask(this, book, callback, isRefetch);
		((ZSChapterListParams)task.getParams()).setZsId(book.getSourceId());
		task.executeAsync();
	}

	@Override
	public void fetchBookInfo(BookSource source, BookLoadListener callback) {
		BookRequest task = new BookInfoTask(this, callback);
		task.getParams().setZsId(source.getSourceId());
		task.executeAsync();
	}

	@Override
	public String getCacheKey() {
		return "zhuishu";
	}
	
	
}
