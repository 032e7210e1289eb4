/*
 * BaseBookManager for local text files under the key "txt". BookLoadTask loads book info and
 * ChapterContentLoadTask loads chapter content. A chapter list is rebuilt in stages:
 * BlockListLoadTask splits the file into blocks, parseBlocks starts one asynchronous parse per
 * block, and BlockMergeCallback merges the results into refreshChapters. The tasks share one
 * TxtFileReader, while TxtManager and TxtBookStore hold the cached book and chapter data.
 */
package com.lordarex.mibook.lib.local.txt.source;

import android.content.Context;

import com.lordarex.mibook.lib.local.base.source.LocalSource;
import com.lordarex.mibook.lib.local.txt.data.TXTBlock;
import com.lordarex.mibook.lib.local.txt.data.TXTBook;
import com.lordarex.mibook.lib.local.txt.data.TXTChapter;
import com.lordarex.mibook.lib.local.txt.data.TXTChapterList;
import com.lordarex.mibook.lib.local.txt.parser.TxtFileReader;
import com.lordarex.mibook.lib.local.txt.storage.TxtBookStore;
import com.lordarex.mibook.lib.local.txt.storage.TxtManager;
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
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.manager.BaseSourceManager;
import com.lordarex.mibook.lib.model.task.ChapterContentFetcher;

import java.util.List;

public class TxtSource extends LocalSource {

    public TxtSource(Context context, BaseSourceManager model) {
        super(model);
    }

    /**
     * Package-private so the task classes here can call it; each TxtSource owns one reader.
     */
    TxtFileReader parser = new TxtFileReader();

    private TxtManager getTxtManager() {
        return TxtManager.getInstance();
    }

    @Override
    public String getCacheKey() {
        return "txt";
    }

    /**
     * Casts to TXTBook, so only books from this source may be passed.
     */
    @Override
    public boolean isBookCached(Book book) {
        return getTxtManager().isCached((TXTBook) book);
    }

    /**
     * remoteBook is ignored; the answer depends only on checkUpdate returning something other than
     * -1.
     */
    @Override
    public boolean isBookUpdated(Book currentBook, Book remoteBook) {
        return getTxtManager().checkUpdate((TXTBook) currentBook) != -1;
    }

    @Override
    public boolean isBookChanged(Book currentBook, Book remoteBook) {
        return false;
    }

    @Override
    public Book loadCachedBook(BookSource source) {
        TXTBook txtBook = new TXTBook();
        txtBook.setFilePath(source.getSourceId());
        // The source id is used as the file path, and null is returned when TxtManager.prepareBook
        // fails for it.
        if (!getTxtManager().prepareBook(txtBook)) {
            txtBook = null;
        }
        return txtBook;
    }

    /**
     * Reports success without storing anything; the book record is written by saveChapterList
     * through TxtBookStore.save.
     */
    @Override
    public boolean saveBook(Book book) {
        return true;
    }

    /**
     * Synchronized so that concurrent saves through this source do not interleave. The book record
     * is saved before its chapters, and the casts require a TXTBook and a TXTChapterList.
     */
    @Override
    public synchronized void saveChapterList(Book book, ChapterList chapterList) {
        TxtBookStore store = new TxtBookStore((TXTBook) book);
        store.save();

        List<TXTChapter> chapters = ((TXTChapterList) chapterList).getChapters();
        store.saveChapters(chapters);
    }

    @Override
    public MiChapterList loadCachedChapterList(BookSource source) {
        TxtBookStore store = new TxtBookStore(source);
        // Wraps whatever TxtBookStore loads as TXTChapter items.
        return new MiChapterList(TXTChapter.class, store.loadChapters());
    }

    @Override
    public void removeCachedBook(BookSource source) {
    }

    @Override
    public void clearCache(BookSource source) {
        new TxtBookStore(source).remove();
    }

    @Override
    public void saveCachedContent(BookSource source, Chapter chapter, ChapterContent chapterContent) {
    }

    @Override
    public ChapterContent loadCachedContent(BookSource source, Chapter chapter) {
        // Content is read straight from the text file, not from a cache
        return parser.parseContent((TXTChapter) chapter);
    }

    @Override
    public long getCacheTime(Book book) {
        return new TxtBookStore(book).getCacheTime();
    }

    @Override
    public ChapterContentFetcher loadChapter(BookSource source, int chapterIndex, Chapter chapter, ContentCallback listener) {
        return null;
    }

    @Override
    public void fetchBookInfo(BookSource source, BookLoadListener listener) {
        // The BookSource passed to execute reaches BookLoadTask.process as its parameter.
        new BookLoadTask(this, listener).execute(source);
    }

    @Override
    public void refreshBook(Book book, ChapterListCallback listener, final boolean useCached) {
        // true defers to syncBook. false re-splits the file at once with refreshOnError false, so
        // a failed split is reported instead of going to syncBook.
        if (useCached) {
            syncBook(book, listener, true);
        } else {
            loadBlockList(book, listener, false);
        }
    }

    @Override
    public void loadChapterList(final BookSource source, final ChapterList chapterList, final int chapterIndex, final ContentListener listener) {
        // Loads the content of the single chapter at chapterIndex in a ChapterContentLoadTask.
        Chapter chapter = chapterList.getItem(chapterIndex);
        // The item must be a TXTChapter, because loadCachedContent casts it before parsing.
        new ChapterContentLoadTask(this, source, listener).execute(chapter);
    }

    @Override
    public void fetchBookByName(String bookName, ListCallback listener, boolean runSync) {
    }

    @Override
    public void fetchBookByUrl(final String bookUrl, final ListCallback listener, final boolean runSync) {
    }

    @Override
    public void processBook(BookWrapper book, int index, ProgressListener listener) {
    }

    @Override
    public boolean isValid(BookWrapper book) {
        return false;
    }

    /**
     * The book must be a TXTBook, since it is cast here and becomes BlockListLoadTask's process
     * parameter.
     */
    public void loadBlockList(Book book, ChapterListCallback listener, boolean refreshOnError) {
        new BlockListLoadTask(this, listener, book, refreshOnError).executeParallel((TXTBook) book);
    }

    public void parseBlocks(Book book, List<TXTBlock> blocks, ChapterListCallback listener, boolean refreshOnError) {
        // One merge callback serves every block of this call, so it sees each block's result and
        // merges after the last one arrives.
        BlockMergeCallback mergeCallback = new BlockMergeCallback(this, listener, blocks, book);
        for (TXTBlock block : blocks) {
            parser.parseBlockAsync(block, mergeCallback);
        }
    }
}
