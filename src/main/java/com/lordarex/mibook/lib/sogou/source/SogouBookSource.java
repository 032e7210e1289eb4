/*
 * Book source for the "sogou" cache key: it starts network tasks for book info, chapter lists,
 * chapter text and searches, and stores results through the SG cache classes keyed by each book's
 * source id. Each request builds one of this package's callback tasks, sets its parameters (the id
 * via setMd, plus name, author, url or keyword as needed) and runs it. A refresh runs in two
 * steps: updateBookInfo fetches the book, then BookInfoCallback either syncs from cache or calls
 * fetchChapterList, whose result comes back through refreshChapters. Bookshelf update checks go
 * through processBook, which is asynchronous and reports progress, or isValid, which blocks.
 */
package com.lordarex.mibook.lib.sogou.source;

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
import com.lordarex.mibook.lib.model.data.MiChapterList;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.loader.BookFileCache;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.task.ChapterContentFetcher;
import com.lordarex.mibook.lib.sogou.cache.SGBookCache;
import com.lordarex.mibook.lib.sogou.cache.SGChapterCache;
import com.lordarex.mibook.lib.sogou.cache.SGChapterContentCache;
import com.lordarex.mibook.lib.sogou.response.SGBook;
import com.lordarex.mibook.lib.sogou.response.SGChapter;
import com.lordarex.mibook.lib.sogou.response.SGChapterContent;
import com.lordarex.mibook.lib.sogou.response.SGChapterList;
import com.lordarex.mibook.lib.sogou.task.SGBookTask;
import com.lordarex.mibook.lib.sogou.task.SGChapterContentTask;
import com.lordarex.mibook.lib.sogou.task.SGChapterListTask;
import com.lordarex.mibook.lib.sogou.task.SGSearchTask;

public class SogouBookSource extends BookFileCache {
	
	public SogouBookSource(Context context, BaseSourceManager manager) {
        super(manager);
    }

    @Override
    public boolean isBookChanged(Book currentBook, Book newBook) {
        // Any failure inside, such as a ClassCastException when a book is not an SGBook or a
        // NullPointerException from a missing last chapter, ends in the false below, meaning no
        // change.
        try {
            SGBook current = (SGBook) currentBook;
            SGBook latest = (SGBook) newBook;
            // The chapter counts decide only when both are known; otherwise unequal last chapters
            // mean a change. Example: current count 120 and latest 118 give true, while 118 and
            // 120 give false.
            if (current.getChapterNum() == null
                    || latest.getChapterNum() == null) {
                return !newBook.getLastChapter().equals(currentBook.getLastChapter());
            } else {
                return current.getChapterNum() > latest.getChapterNum();
            }
        } catch (Exception e) {
        }

        return false;
    }

    @Override
    public void fetchBookInfo(final BookSource bookSource,
            final BookLoadListener listener) {
        SGBookTask task = new BookDetailCallback(this, listener);
        // setMd carries the book's source id, the same id the SG caches are keyed by.
        task.getParams().setMd(bookSource.getSourceId());
        task.executeAsync();
    }

    @Override
    public String getCacheKey() {
        // Same value as SogouSourceInfo.getSourceKey.
        return "sogou";
    }

    @Override
    public Book loadCachedBook(final BookSource bookSource) {
        // A new SGBook carrying only the source id serves as the lookup key; load fills it and
        // reports whether an entry was found, so a miss returns null.
        SGBook book = new SGBook();
        book.setSourceId(bookSource.getSourceId());
        if (SGBookCache.getInstance().load(book)) {
            return book;
        }
        return null;
    }

    @Override
    public boolean isBookCached(final Book book) {
        return SGBookCache.getInstance().isCached((SGBook) book);
    }

    @Override
    public boolean isBookUpdated(Book currentBook, Book newBook) {
        // Copies the last chapter and date from currentBook onto newBook, then saves currentBook;
        // the result is true unless the save returns -1.
        SGBook target = (SGBook) newBook;
        SGBook current = (SGBook) currentBook;
        target.setLastChapter(current.getLastChapter());
        target.setDate(current.getUpdateDateString());
        return SGBookCache.getInstance().save(current) != -1;
    }

    @Override
    public void saveChapterList(Book book, ChapterList newChapterList) {
        // The chapter cache is cleared before the new chapters are written, so the stored list is
        // replaced rather than merged; the book embedded in the response list is then saved as
        // well.
        SGChapterCache chapterCache = new SGChapterCache(book.getSourceId());
        chapterCache.clear();
        chapterCache.saveItems(((SGChapterList) newChapterList).getChapter());
        saveBook(((SGChapterList) newChapterList).getBook());
    }

    @Override
    public void removeCachedChapters(BookSource bookSource) {
        SGChapterCache chapterCache = new SGChapterCache(bookSource.getSourceId());
        chapterCache.remove();
    }

    @Override
    public long getCacheTime(Book book) {
        // Any failure while building the cache or reading its time yields 0.
        try {
            SGChapterCache chapterCache = new SGChapterCache(book.getSourceId());
            return chapterCache.getUpdateTime();
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public MiChapterList loadCachedChapterList(BookSource bookSource) {
        SGChapterCache chapterCache = new SGChapterCache(bookSource.getSourceId());
        // Wraps the cached chapters with SGChapter as their item class; nothing is fetched when
        // the cache is empty.
        return new MiChapterList(SGChapter.class, chapterCache.loadChapters());
    }

    @Override
    public Class<? extends Book> getBookClass() {
        return SGBook.class;
    }

    @Override
    public void saveCachedContent(BookSource bookSource, Chapter chapter,
                                     ChapterContent chapterContent) {
        new SGChapterContentCache(bookSource.getSourceId()).save((SGChapterContent) chapterContent);
    }

    @Override
    public ChapterContent loadCachedContent(BookSource bookSource, Chapter chapter) {
        return new SGChapterContentCache(bookSource.getSourceId()).load(chapter);
    }

    @Override
    public void removeCachedBook(BookSource bookSource) {
        new SGChapterContentCache(bookSource.getSourceId()).clear();
    }

    @Override
    public void loadChapterList(BookSource bookSource, ChapterList chapterList, int chapterPos,
                                   ContentListener listener) {
        // A position with no chapter is reported as error code -1 instead of starting a request.
        Chapter chapter = chapterList.getItem(chapterPos);
        if (chapter == null) {
            listener.onError(new ErrorResult(-1, "Chapter is null."));
            return;
        }
        SGChapterContentTask task = new ChapterContentCallback(this, bookSource, chapter, this, listener);
        // The request carries both the book's source id and the chapter's source link.
        task.getParams().setMd(bookSource.getSourceId());
        task.getParams().setUrl(chapter.getSrcLink());
        task.executeAsync();
    }

    @Override
    public void refreshBook(Book book, ChapterListCallback listener, boolean preload) {
        // A refresh is just the first step of the two-step chain; see updateBookInfo.
        updateBookInfo(book, listener, preload);
    }

    public void updateBookInfo(Book book, final ChapterListCallback listener, boolean preload) {
        SGBookTask task = new BookInfoCallback(this, preload, listener, book);
        task.getParams().setMd(book.getSourceId());
        task.executeAsync();
    }

    /**
     * Called from BookInfoCallback once the book info is known, so the book passed here is the
     * freshly fetched one.
     */
    public void fetchChapterList(Book book, final ChapterListCallback listener, boolean preload) {
        SGChapterListTask task = new ChapterListFetchTask(this, book, listener, preload);
        task.getParams().setBookname(book.getBookName());
        task.getParams().setAuthor(book.getAuthor());
        task.getParams().setMd(book.getSourceId());
        task.executeAsync();
    }

    @Override
    public ChapterContentFetcher loadChapter(final BookSource bookSource, int index, final Chapter chapter, ContentCallback callback) {
        // The fetcher is returned without being executed; the caller decides when and how to run
        // it.
        return new ChapterContentIndexCallback(this, bookSource, chapter, this, callback, index);
    }

    @Override
    public void fetchBookByUrl(String keyword, ListCallback listener, boolean sync) {
        // fetchBookByUrl and fetchBookByName differ only in the task class; both send the given
        // text as the keyword parameter.
        SGSearchTask task = new KeywordSearchTask(this, listener);
        task.getParams().setKeyword(keyword);
        if (sync) {
            task.executeSync();
        } else {
            task.executeAsync();
        }
    }

    @Override
    public void fetchBookByName(String keyword, ListCallback listener, boolean sync) {
        SGSearchTask task = new KeywordSearchFallbackTask(this, listener);
        task.getParams().setKeyword(keyword);
        if (sync) {
            task.executeSync();
        } else {
            task.executeAsync();
        }
    }

    @Override
    public void processBook(BookWrapper bookWrapper, int pos, ProgressListener listener) {
        // Skips entries with no book, books from another source, and entries already flagged, so a
        // flagged entry gets no further request or progress call while it stays flagged.
        if (bookWrapper.book == null || !(bookWrapper.book instanceof SGBook) || bookWrapper.hasUpdate) {
            return;
        }
        // The listener receives pos only if the response shows an update.
        SGBookTask task = new BookUpdateCheckCallback(this, bookWrapper, listener, pos);
        task.getParams().setMd(bookWrapper.book.getSourceId());
        task.executeAsync();
    }

    @Override
    public boolean isValid(final BookWrapper bookWrapper) {
        // Entries with books from another source are never valid here; an entry already flagged is
        // valid without any request.
        if (bookWrapper.book == null || !(bookWrapper.book instanceof SGBook)) {
            return false;
        }
        if (bookWrapper.hasUpdate) {
            return true;
        }
        // Runs synchronously; the task sets hasUpdate when the book has changed
        SGBookTask task = new BookUpdateCheckTask(this, bookWrapper);
        task.getParams().setMd(bookWrapper.book.getSourceId());
        task.executeSync();

        return bookWrapper.hasUpdate;
    }

}
