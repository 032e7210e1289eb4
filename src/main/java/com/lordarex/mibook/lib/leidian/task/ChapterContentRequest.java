/*
 * Fetches one chapter's text from the JSON API, using a non-empty copy from the BaseBookManager
 * cache when one exists. prepare must run before execution, because it puts the chapter index and
 * the book's source id on the request parameters. On the network path, isValid receives the parsed
 * LDChapterContent, cleans its text and caches it. On the cache path, dispatchResult recognises
 * the ContentResult and passes the cached content straight to handleResult.
 */
package com.lordarex.mibook.lib.leidian.task;

import android.text.TextUtils;

import com.common.util.StringUtils;
import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.result.Result;
import com.lordarex.mibook.lib.leidian.request.param.LDChapterContentParams;
import com.lordarex.mibook.lib.leidian.response.LDChapterContent;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.task.ChapterContentFetcher;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;
import com.lordarex.mibook.lib.model.loader.BookSource;

public abstract class ChapterContentRequest extends LDRequest implements
        ChapterContentFetcher {

    @Override
    public boolean isValid(Object result) {
        // Validation has a side effect: an accepted result is cleaned and written to the cache
        // here, so this path stores only content that has text and a cid.
        return saveContent((LDChapterContent) result);
    }

    @Override
    protected Result process(Object params) {
        return performRequest((Request) params);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        // Every finished result goes through the overridden dispatchResult, so cache hits can skip
        // the normal dispatch.
        dispatchResult((Result) result);
    }

    private BookSource book;
    private Chapter chapter;

    private BaseBookManager contentCache;

    public ChapterContentRequest(BookSource book, Chapter chapter,
                                 BaseBookManager contentCache) {
        super(LDChapterContentParams.class, LDChapterContent.class);
        this.chapter = chapter;
        this.contentCache = contentCache;
        this.book = book;
    }

    @Override
    public void prepare(BookSource book, Chapter chapter, int id) {
        this.book = book;
        this.chapter = chapter;
        ((LDChapterContentParams) this.getParams()).setIdx(id);
        ((LDChapterContentParams) this.getParams()).setBid(this.book.getSourceId());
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

    /**
     * A non-empty cached copy skips the network and is wrapped in ContentResult; a null or empty
     * one falls through to the HTTP request.
     */
    @Override
    protected Result performRequest(Request request) {
        LDChapterContent content = (LDChapterContent) this.contentCache
                .loadCachedContent(book, chapter);
        if (content == null || content.isEmpty()) {
            return super.performRequest(request);
        }
        return new ContentResult(content);
    }

    @Override
    protected void dispatchResult(Result result) {
        // Cached content goes directly to handleResult instead of through the superclass dispatch,
        // so this branch does not clean or save it again.
        if (result instanceof ContentResult) {
            handleResult((LDChapterContent) ((ContentResult) result)
                    .getContent());
        } else {
            super.dispatchResult(result);
        }
    }

    public boolean saveContent(LDChapterContent content) {
        // Empty content or a missing cid rejects the result, and nothing is cached.
        if (content.isEmpty() || TextUtils.isEmpty(content.getCid())) {
            return false;
        }
        // Turn paragraph tags into line breaks before caching
        String myContent = content.getContent().replaceAll(
                "</p>", "\n");
        myContent = myContent.replaceAll("<p>", "");
        // For example, "<p>a</p><p>b</p>" becomes "a\nb\n" before formatText is applied.
        myContent = StringUtils.formatText(myContent);
        content.setContent(myContent);
        this.contentCache.saveCachedContent(book, chapter, content);
        return true;
    }

}
