/*
 * Fetches one chapter's text. It answers from the book manager's cache when that holds non-empty
 * content, and from the network otherwise. A cache hit is wrapped in ContentResult so that
 * dispatchResult can send it straight to deliverContent. A network reply goes through the
 * inherited isValid check, where processContent strips the markup, saves the text back through the
 * manager and passes it to deliverParsedContent. The cache path uses the source, chapter and
 * manager given at construction, while prepare fills the request parameters from its own
 * arguments.
 */
package com.lordarex.mibook.lib.uwjtp.task;

import android.text.TextUtils;

import com.common.util.StringUtils;
import com.lordarex.libcomm.result.Result;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.task.ChapterContentFetcher;
import com.lordarex.mibook.lib.uwjtp.request.param.BDChapterContentParams;
import com.lordarex.mibook.lib.uwjtp.response.BDChapter;
import com.lordarex.mibook.lib.uwjtp.response.BDChapterContent;

/**
 * Loads the content of a chapter, using the local cache before the network.
 */
public abstract class ChapterContentTask extends BaseDataTask<BDChapterContentParams, BDChapterContent>
        implements ChapterContentFetcher {

    private BookSource source;

    private Chapter chapter;

    /**
     * Manager used both to read cached content before a request and to store processed content
     * after one.
     */
    private BaseBookManager cache;

    public ChapterContentTask(BookSource source, Chapter chapter, BaseBookManager cache) {
        super(BDChapterContentParams.class, BDChapterContent.class);
        this.source = source;
        this.chapter = chapter;
        this.cache = cache;
    }


    @Override
    public void prepare(BookSource source, Chapter chapter, int index) {
        // Assumes the chapter is a BDChapter; any other Chapter type fails this cast with a
        // ClassCastException before any parameter is set.
        BDChapter bdChapter = (BDChapter) chapter;
        getParams().setGid(source.getSourceId());
        getParams().setSrc(chapter.getSrcLink());
        getParams().setCid(bdChapter.getCid());
    }

    @Override
    protected Result performRequest(BDChapterContentParams request) {
        // Content that is null or empty falls through to the network request.
        ChapterContent content = cache.loadCachedContent(source, chapter);
        if (content != null && !content.isEmpty()) {
            deliverParsedContent(content);
            // Wrapping the content in a ContentResult lets dispatchResult tell a cache hit apart
            // from a network result.
            return new ContentResult(content);
        } else {
            return super.performRequest(request);
        }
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
        // A cache hit goes straight to deliverContent. Only network results reach
        // super.dispatchResult.
        if (result instanceof ContentResult) {
            BDChapterContent content = (BDChapterContent) ((ContentResult) result).getContent();
            deliverContent(content);
        } else {
            super.dispatchResult(result);
        }
    }

    @Override
    public boolean isValid(BDChapterContent t) {
        return processContent(t);
    }

    public boolean processContent(BDChapterContent t) {
        // Rejects empty replies and replies without a src, so nothing is cached or delivered for
        // them.
        if (t.isEmpty() || TextUtils.isEmpty(t.getSrc())) {
            return false;
        }
        // turn closing tags into line breaks, drop opening tags, then unescape entities
        String str = t.getContent()
                .replaceAll("(</\\w+>|<br/>)","\n")
                .replaceAll("(<p[^>]*>|<span[^>]*>|<div[^>]*>)", "");
        str = StringUtils.unescapeHtml(str);
        t.setContent(str);
        cache.saveCachedContent(source, chapter, t);
        deliverParsedContent(t);
        return true;
    }

    public void deliverParsedContent(ChapterContent content) {
    }

}
