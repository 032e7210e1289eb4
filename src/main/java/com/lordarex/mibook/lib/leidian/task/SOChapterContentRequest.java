/*
 * Fetches chapter text as a list-shaped response and uses only its first entry. prepare sets the
 * chapter index and the book's source id before execution. performRequest returns a non-empty
 * cached copy without a request. Otherwise the network result goes through isValid, which cleans
 * and caches the first entry. Cache hits are wrapped in a one-item SOContentList, so they reach
 * onContentLoaded through dispatchContent, just as handleResult does for network results.
 * onChapterContent is an optional hook called when content comes from the cache or has just been
 * saved.
 */
package com.lordarex.mibook.lib.leidian.task;

import android.text.TextUtils;

import com.common.util.StringUtils;
import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.result.Result;
import com.lordarex.mibook.lib.leidian.request.param.SOChapterContentParams;
import com.lordarex.mibook.lib.leidian.response.LDChapterContent;
import com.lordarex.mibook.lib.leidian.response.SOContentList;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.task.ChapterContentFetcher;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;
import com.lordarex.mibook.lib.model.loader.BookSource;

public abstract class SOChapterContentRequest extends LDDataRequest
        implements ChapterContentFetcher {

    @Override
    public void handleResult(Object result) {
        dispatchContent((SOContentList) result);
    }

    @Override
    public boolean isValid(Object result) {
        // Validation caches the first entry as a side effect, through saveList.
        return saveList((SOContentList) result);
    }

    @Override
    protected Result process(Object params) {
        return performRequest((Request) params);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        // Routes results through the overridden dispatchResult so cache hits are repackaged before
        // delivery.
        dispatchResult((Result) result);
    }

    private BookSource book;
    private Chapter chapter;

    private BaseBookManager contentCache;

    public SOChapterContentRequest(BookSource book, Chapter chapter,
                                   BaseBookManager contentCache) {
        super(SOChapterContentParams.class, SOContentList.class);
        this.chapter = chapter;
        this.contentCache = contentCache;
        this.book = book;
    }

    @Override
    public void prepare(BookSource book, Chapter chapter, int id) {
        this.book = book;
        this.chapter = chapter;
        ((SOChapterContentParams) this.getParams()).setCidx(id);
        ((SOChapterContentParams) this.getParams()).setBid(this.book.getSourceId());
    }

    @Override
    public Result loadSync() {
        return executeSync();
    }

    @Override
    public void loadSerial() {
        executeSerial();
    }

    @Override
    public void loadAsync() {
        executeAsync();
    }

    @Override
    protected Result performRequest(Request request) {
        LDChapterContent content = (LDChapterContent) this.contentCache
                .loadCachedContent(book, chapter);
        if (content == null || content.isEmpty()) {
            return super.performRequest(request);
        }
        // The hook fires inside performRequest, before the cached result is dispatched.
        onChapterContent(content);
        return new ContentResult(content);
    }

    @Override
    protected void dispatchResult(Result result) {
        if (result instanceof ContentResult) {
            // Repackages the cached entry as a one-element list so onContentLoaded receives it the
            // same way as a network result.
            SOContentList listContent = new SOContentList();
            listContent
                    .addChapterContent((LDChapterContent) ((ContentResult) result)
                            .getContent());
            dispatchContent(listContent);
        } else {
            super.dispatchResult(result);
        }
    }

    public boolean saveList(SOContentList content) {
        // A null or empty list is rejected and nothing is cached.
        if (content.getChapterContentList() == null
                || content.getChapterContentList().size() == 0) {
            return false;
        }
        // Only the first entry is cleaned and cached; any further entries are ignored.
        LDChapterContent myContent = content.getChapterContentList()
                .get(0);
        if (myContent.isEmpty() || TextUtils.isEmpty(myContent.getCid())) {
            return false;
        }
        // Turn paragraph tags into line breaks before caching
        String text = myContent.getContent()
                .replaceAll("</p>", "\n");
        text = text.replaceAll("<p>", "");
        // For example, "<p>x</p>" becomes "x\n" before formatText is applied.
        text = StringUtils.formatText(text);
        myContent.setContent(text);
        contentCache.saveCachedContent(book, chapter, myContent);
        // The hook fires only after the cleaned text has been stored.
        onChapterContent(myContent);
        return true;
    }

    public final void dispatchContent(SOContentList result) {
        // Requires a non-null list with at least one entry, or get(0) throws.
        LDChapterContent content = result.getChapterContentList().get(0);
        onContentLoaded(content);
    }

    public abstract void onContentLoaded(LDChapterContent content);

    /**
     * No-op by default; override it to see content from both the cache path and saveList.
     */
    public void onChapterContent(LDChapterContent content) {
    }

}
