/*
 * Fetches one chapter's content, first asking the book manager for a stored copy and going to the
 * network only when that copy is null or empty. isValid is overridden so that a fetched result is
 * rejected when empty and is otherwise decoded, stored through the manager and passed to
 * onContentLoaded. A stored hit is wrapped in a ContentResult, which dispatchResult sends straight
 * to onSuccess. prepare repoints the request at another chapter by replacing the source, the
 * chapter and the chapter URL param. The load methods map the ChapterContentFetcher calls onto the
 * matching ZSRequest execute variants.
 */
package com.lordarex.mibook.lib.zhuishu.request2;

import com.common.util.StringUtils;
import com.lordarex.libcomm.result.Result;
import com.lordarex.mibook.lib.model.task.ChapterContentFetcher;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.zhuishu.request.param.ZSChapterContentParams;
import com.lordarex.mibook.lib.zhuishu.request.cache.ZSRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSChapterContent;

public abstract class ChapterContentRequest extends ZSRequest<ZSChapterContentParams, ZSChapterContent>
        implements ChapterContentFetcher {

    /**
     * Reads stored content in performRequest and writes fetched content in saveContent, keyed by
     * the current source and chapter.
     */
    private BaseBookManager contentCache;
    private BookSource source;

    public ChapterContentRequest(BookSource source, Chapter chapter, BaseBookManager manager) {
        super(ZSChapterContentParams.class, ZSChapterContent.class, "chapter");
        this.chapter = chapter;
        this.contentCache = manager;
        this.source = source;
    }

    protected void onContentLoaded(ZSChapterContent content) {
    }

    private Chapter chapter;

    @Override
    protected Result performRequest(ZSChapterContentParams request) {
        // Serve the chapter from the local cache when it is already stored
        ZSChapterContent content = (ZSChapterContent) contentCache.loadCachedContent(
                source, chapter);
        // Null or empty stored content falls through to the network request; otherwise a
        // ContentResult skips it.
        if (content == null || content.isEmpty()) {
            return super.performRequest(request);
        }
        onContentLoaded(content);
        // A ContentResult goes straight to onSuccess in dispatchResult and never reaches
        // saveContent, so the stored body is not decoded or saved again.
        return new ContentResult(content);
    }

    @Override
    public void prepare(BookSource source, Chapter chapter, int index) {
        // The source and chapter set here are the ones later used for the cache lookup and the
        // save, so they must match the URL param set on the next line.
        this.source = source;
        this.chapter = chapter;
        getParams().setChapterUrl(chapter.getSrcLink());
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
    protected void dispatchResult(Result result) {
        if (result instanceof ContentResult) {
            onSuccess((ZSChapterContent) ((ContentResult) result).getContent());
        } else {
            super.dispatchResult(result);
        }
    }

    private void decodeBody(ZSChapterContent content) {
        content.setBody(StringUtils.decode(content.getBody()));
    }

    @Override
    public boolean isValid(ZSChapterContent result) {
        return saveContent(result);
    }

    public boolean saveContent(ZSChapterContent content) {
        // Empty content fails validation, and nothing is decoded or stored.
        if (content.isEmpty()) {
            return false;
        }
        // The body is decoded before it is stored, so the copy that performRequest later returns
        // from the cache is already decoded.
        decodeBody(content);
        contentCache.saveCachedContent(source, chapter, content);
        onContentLoaded(content);
        return true;
    }
}
