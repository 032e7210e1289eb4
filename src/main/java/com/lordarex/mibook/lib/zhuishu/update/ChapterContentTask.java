/*
 * Requests one chapter's content for ZhuishuBookSource.loadChapterList and routes the two content
 * stages to a ContentListener: onContentLoaded to onContentLoaded and onSuccess to onContentSaved,
 * with loading state and errors forwarded as well.
 */
package com.lordarex.mibook.lib.zhuishu.update;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ContentListener;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.zhuishu.request2.ChapterContentRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSChapterContent;

class ChapterContentTask extends ChapterContentRequest {

	final ZhuishuBookSource owner;
	final ContentListener callback;

	ChapterContentTask(ZhuishuBookSource owner, BookSource source,
			Chapter chapter, BaseBookManager baseBookManager,
			ContentListener contentListener) {
		// The superclass gets the book source, the chapter and a BaseBookManager; loadChapterList
		// passes the ZhuishuBookSource for both owner and manager.
		super(source, chapter, baseBookManager);
		this.owner = owner;
		callback = contentListener;
	}

	@Override
	public void onContentLoaded(ZSChapterContent content) {
		callback.onContentLoaded(content);
		
	}

	@Override
	protected void showLoading(boolean show) {
		callback.onLoading(show);
	}

	/**
	 * The decoded content goes to onContentSaved, separately from onContentLoaded; cache hits
	 * arrive here too.
	 */
	@Override
	public void onSuccess(ZSChapterContent content) {
		callback.onContentSaved(content);
	}

	@Override
	public void onError(ErrorResult results) {
		callback.onError(results);
	}
}
