/*
 * Routes book searches, book loading and update checks across four registered online sources, and
 * falls back to a local-file registry when a source name matches none of them. Each search method
 * creates a fresh list and a collector that appends per-source results into it. It hands both,
 * with the caller's callback, to a task started through executeParallel. Update checks, batch
 * processing and filtering fan out over every registered source, while local file loads go through
 * the local registry. It can also seed the bookrack with two sample books.
 */
package com.lordarex.mibook.application;

import android.content.Context;
import android.webkit.WebView;

import com.common.util.StringUtils;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.leidian.provider.LDBookSource;
import com.lordarex.mibook.lib.local.base.LocalSourceRegistry;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.model.callback.ProgressListener;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.manager.BaseSourceManager;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.sogou.source.SogouBookSource;
import com.lordarex.mibook.lib.uwjtp.source.BDBookSource;
import com.lordarex.mibook.lib.zhuishu.update.ZhuishuBookSource;
import com.lordarex.mibook.lib.zhuishu.response.ZSBook;
import com.lordarex.mibook.ui.ReadingWebView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BookSearchManager extends BaseSourceManager {
    /**
     * Resolves source names the online sources do not know, and loads books from local file paths.
     */
    private LocalSourceRegistry localSearcher;

    public BookSearchManager(Context context) {
        super(context);
        localSearcher = new LocalSourceRegistry(context, this);
        new BookSourceProvider();
    }

    @Override
    protected void registerSources(Context context, Map<String, BaseBookManager> map) {
        // Each source is stored under its own cache key; registerSource shows what happens when
        // two keys clash.
        registerSource(new LDBookSource(context, this), map);
        registerSource(new BDBookSource(context, this), map);
        registerSource(new SogouBookSource(context, this), map);
        registerSource(new ZhuishuBookSource(context, this), map);
    }

    @Override
    public BaseBookManager getSource(String sourceString) {
        // Registered online sources take priority; only an unknown name falls through to the local
        // registry, and its answer is returned as it is.
        BaseBookManager baseSource = super.getSource(sourceString);
        if (baseSource == null) {
            return localSearcher.getReader(sourceString);
        }
        return baseSource;
    }

    /**
     * Removes ASCII and full-width commas, colons and exclamation marks plus all whitespace, then
     * lowercases; for example "Hello， World!" becomes "helloworld". Null or empty input yields an
     * empty string rather than null.
     */
    final String normalizeKeyword(String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            return "";
        }
        return keyword.replaceAll("[，,：:！!\\s]", "").toLowerCase();
    }

    public void searchBook(Book book, ListCallback callback) {
        // Delegates with the book's name and author, so the search takes the author-aware path.
        searchByNameAndAuthor(book.getBookName(), book.getAuthor(), callback);
    }

    public void searchByName(String bookName, ListCallback callback) {
        // The collector and the task receive the same list instance, and the collector appends
        // each source's list into it.
        List bookList = new LinkedList();
        NameSearchCollector collector = new NameSearchCollector(this, bookList);
        new NameSearchTask(this, bookName, collector, bookList, callback).executeParallel(new Void[0]);
    }

    public void searchByKeyword(String keyword, ListCallback callback) {
        List bookList = new LinkedList();
        KeywordSearchCollector collector = new KeywordSearchCollector(this, bookList);
        new KeywordSearchTask(this, keyword, collector, bookList, callback).executeParallel(new Void[0]);
    }

    public void searchByNameAndAuthor(String bookName, String authorName, ListCallback callback) {
        // Same pattern as searchByName, but with the generic BookListCollector, and the author
        // name also goes to the task.
        List bookList = new LinkedList();
        BookListCollector collector = new BookListCollector(this, bookList);
        new AuthorSearchTask(this, bookName, collector, bookList, authorName, callback).executeParallel(new Void[0]);
    }

    @Override
    public void loadBookFromView(MiBook mibook, WebView webView, ListCallback callback) {
        // The view must be a ReadingWebView or the cast throws ClassCastException; its current
        // page content and URL are captured before the task starts.
        ReadingWebView readingWebView = (ReadingWebView) webView;
        String documentHtml = readingWebView.getContent();
        String url = readingWebView.getUrl();
        List searchResultList = new LinkedList();
        SearchResultCollector collector = new SearchResultCollector(this, searchResultList);
        new SourceSearchTask(this, url, mibook, documentHtml, collector, searchResultList, callback).executeParallel(new Void[0]);
    }

    /**
     * Non-static inner base for search callbacks, so subclasses in other files must construct it
     * with manager.super(). It only records that an error happened; onListLoaded is left to
     * subclasses and loading changes are ignored.
     */
    abstract class BaseSearchListener implements ListCallback {
        private boolean failed = false;

        BaseSearchListener() {
        }

        @Override
        public void onError(ErrorResult errorResult) {
            // The flag is never reset, so one failing source marks the whole listener failed even
            // when other sources return lists.
            this.failed = true;
        }

        @Override
        public void onLoading(boolean isLoading) {
        }

        public boolean hasFailed() {
            return this.failed;
        }
    }

    public void checkBookUpdate(BookWrapper bookWrapper, int operationType, ProgressListener progressListener) {
        // Skipped when there is no book, the serial has ended, or an update is already flagged;
        // otherwise every registered source gets the wrapper.
        if (bookWrapper.book != null && !bookWrapper.book.isSerialEnd() && !bookWrapper.hasUpdate) {
            for (BaseBookManager processor : getSources().values()) {
                processor.processBook(bookWrapper, operationType, progressListener);
            }
        }
    }

    @Override
    public void processBooks(List<BookWrapper> bookWrapperList, ProgressListener progressListener) {
        for (BaseBookManager processor : getSources().values()) {
            processor.processBooks(bookWrapperList, progressListener);
        }
    }

    /**
     * Returns false without a book and true at once when an update is already flagged; otherwise
     * it returns true as soon as any source reports the wrapper valid.
     */
    public boolean needsUpdate(BookWrapper bookWrapper) {
        if (bookWrapper.book == null) {
            return false;
        }
        if (bookWrapper.hasUpdate) {
            return true;
        }
        for (BaseBookManager processor : getSources().values()) {
            if (processor.isValid(bookWrapper)) {
                return true;
            }
        }
        return false;
    }

    public List<BookWrapper> mergeSourceResults(List<BookWrapper> bookWrapperList) {
        // Concatenates each source's filterBooks output without removing duplicates, so a wrapper
        // kept by two sources appears twice.
        List<BookWrapper> resultList = new ArrayList<>();
        for (BaseBookManager processor : getSources().values()) {
            resultList.addAll(processor.filterBooks(bookWrapperList));
        }
        return resultList;
    }

    @Override
    public void loadBook(BookSource bookSource, BookLoadListener listener) {
        // The name resolves through getSource, so local sources are reachable here as well as
        // online ones.
        getSource(bookSource.getSourceName()).fetchBookInfo(bookSource, listener);
    }

    public void loadLocalBook(String filePath, BookLoadListener listener) {
        localSearcher.loadBook(filePath, listener);
    }

    public void searchLocal(String bookName, SearchCallback callback) {
        searchNotifying(bookName, true, callback);
    }

    public void searchNotifying(String bookName, boolean showErrors, SearchCallback callback) {
        // The bookName argument is passed to loadLocalBook as its file path; results reach the
        // callback through LocalBookCallback.
        loadLocalBook(bookName, new LocalBookCallback(this, callback, showErrors));
    }

    private void registerSource(BaseBookManager source, Map<String, BaseBookManager> map) {
        // A later source with the same cache key replaces the earlier one in the map.
        map.put(source.getCacheKey(), source);
    }

    /**
     * Receives the outcome of local loads: an error, a found book or an updated book.
     */
    public interface SearchCallback {
        void onSearchError(ErrorResult errorResult);

        void onBookFound(BookWrapper bookWrapper);

        void onBookUpdated(BookWrapper bookWrapper);
    }

    public void addDefaultBooks() {
        // Each sample is saved as a MiBook, then as book info, then added to the bookrack, in that
        // order.
        addFirstSampleBook();
        addSecondSampleBook();
    }

    private void addFirstSampleBook() {
        MiBook mibook = new MiBook();
        mibook.setBookId("ld_4503724658160690265");
        mibook.setBookName("完美世界");
        mibook.setUrl("http://m.leidian.com/ebook/detail/4503724658160690265?src=novel");
        // The part after the bar matches the ZSBook id set below, which ties this record to its
        // book info.
        mibook.setSourceString("zhuishu|520da5d2dd2dfa6926000fc0");
        ZSBook zsBook = new ZSBook();
        zsBook.set_id("520da5d2dd2dfa6926000fc0");
        zsBook.setAuthor("辰东");
        zsBook.setTitle("完美世界");
        zsBook.setCover("/agent/http://image.cmfu.com/books/2952453/2952453.jpg");
        zsBook.setLastChapter("第一千一百一十章 全面开战的准备");
        zsBook.setShortIntro(
                "一粒尘可填海，一根草斩尽日月星辰，弹指间天翻地覆。 群雄并起，万族林立，诸圣争霸，乱天动地。问苍茫大地，谁主沉浮？！ 一个少年从大荒中走出，一切从这里开始……");
        saveMiBook(mibook);
        saveBookInfo(zsBook);
        addToBookrack(mibook, zsBook);
    }

    private void addSecondSampleBook() {
        MiBook mibook = new MiBook();
        mibook.setBookId("ld_8610390703365969574");
        mibook.setBookName("何以笙箫默");
        mibook.setUrl("http://m.leidian.com/ebook/detail/8610390703365969574?src=novel");
        mibook.setSourceString("zhuishu|50e66a55b57ff2f63c00005c");
        ZSBook zsBook = new ZSBook();
        zsBook.set_id("50e66a55b57ff2f63c00005c");
        zsBook.setAuthor("顾漫");
        zsBook.setTitle("何以笙箫默");
        zsBook.setCover("/agent/http://img4.readnovel.com/incoming/book/0/1288/261288_qd.jpg");
        zsBook.setLastChapter("顾漫: 后记");
        zsBook.setShortIntro(
                "顾漫的《何以笙箫默》征服了千万粉丝，见证了她们的青春成长，成就了无数少女的校园王子梦。 一段年少时的爱恋，牵出一生的纠缠。大学时代的赵默笙阳光灿烂，对法学系大才...");
        saveMiBook(mibook);
        saveBookInfo(zsBook);
        addToBookrack(mibook, zsBook);
    }
}
