/*
 * Loads one chapter's text for a book. It checks a BookCache first and makes the network request
 * only on a miss. Set the book and chapter through the constructor or through prepare, which also
 * fills the request's md and url, then call one of the load methods. A fetched response is checked
 * by assembleContent, which joins its blocks into text, saves it to the cache and reports it
 * through onContentLoaded.
 */
package com.lordarex.mibook.lib.sogou.task;

import com.common.util.StringUtils;
import com.lordarex.libcomm.result.Result;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.loader.BookCache;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.task.ChapterContentFetcher;
import com.lordarex.mibook.lib.sogou.request.params.SGChapterContentParams;
import com.lordarex.mibook.lib.sogou.response.SGChapterContent;
import com.lordarex.mibook.lib.sogou.response.SGContentBlock;

import java.util.List;

public abstract class SGChapterContentTask extends SGBaseTask<SGChapterContentParams, SGChapterContent> implements ChapterContentFetcher {

	private BookSource book;
	private Chapter chapter;
  private BookCache contentCache;

	public SGChapterContentTask(BookSource book, Chapter chapter, BookCache contentCache) {
		super(SGChapterContentParams.class, SGChapterContent.class, "");
		this.book = book;
		this.chapter = chapter;
    this.contentCache = contentCache;
	}

	@Override
	public void prepare(BookSource book, Chapter chapter, int index) {
		this.book = book;
		this.chapter = chapter;
		// For an SGBook the source id is its md value, so the request carries the book's md along
		// with the chapter link.
		getParams().setMd(this.book.getSourceId());
		getParams().setUrl(chapter.getSrcLink());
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

  // Serve the chapter from the local cache when available, otherwise fetch it
  @Override
  protected Result performRequest(SGChapterContentParams request) {
    ChapterContent content = contentCache.loadCachedContent(book, chapter);
    // A cached entry with empty text counts as a miss, so it is fetched again.
    if (content != null && !content.isEmpty()) {
      onContentLoaded(content);
      return new ChapterContentFetcher.ContentResult(content);
    } else {
      return super.performRequest(request);
    }
  }

  @Override
  protected void dispatchResult(Result result) {
    // Cache hits skip super.dispatchResult and go straight to onResponse.
    if (result instanceof ChapterContentFetcher.ContentResult) {
      onResponse((SGChapterContent) ((ChapterContentFetcher.ContentResult) result).getContent());
    } else {
      super.dispatchResult(result);
    }
  }

	public boolean assembleContent(SGChapterContent content) {
		List<SGContentBlock> blocks = content.getContentBlocks();
		// With no blocks the response is invalid, so nothing is cached or reported.
		if (blocks == null || blocks.size() == 0) return false;

		StringBuilder sb = new StringBuilder();
		for (SGContentBlock block : blocks) {
			sb.append(block.getBlock());
			// Each block overwrites the url, so the url of the last block becomes the key the
			// content is saved under.
			content.setUrl(block.getUrl());
		}

		// Only leading newlines are removed; trailing ones are kept.
		while (sb.length() > 0 && sb.charAt(0) == '\n') {
			sb.deleteCharAt(0);
		}

		content.setContent(StringUtils.clean(
						sb.toString().replaceAll("&bp;", "")));
		// The blocks are dropped once joined, leaving contentStr as the only copy of the text.
		content.setContentBlocks(null);

		// Saving comes before onContentLoaded, so the cache already holds the text when the hook
		// runs.
		contentCache.saveCachedContent(book, chapter, content);

		onContentLoaded(content);

		return true;
	}

	@Override
	public boolean isValid(SGChapterContent data) {
		return assembleContent(data);
	}

	/**
	 * Hook for subclasses, called on both cache hits and fetched content; it does nothing here.
	 */
	public void onContentLoaded(ChapterContent content) {
	}

}
