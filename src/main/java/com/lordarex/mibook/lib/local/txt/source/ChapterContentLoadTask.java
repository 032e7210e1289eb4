/*
 * Task that reads one chapter's content for a ContentListener by calling the owner's
 * loadCachedContent, which TxtSource answers by parsing the text file. A null or empty content
 * becomes an error for onError; otherwise the content reaches the listener through two callbacks.
 */
package com.lordarex.mibook.lib.local.txt.source;

import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.task.DataTask;
import com.lordarex.mibook.lib.model.callback.ContentListener;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.loader.BookSource;

class ChapterContentLoadTask extends DataTask {

    final ContentListener listener;
    final BookSource source;
    final TxtSource owner;

    ChapterContentLoadTask(TxtSource txtSource, BookSource bookSource, ContentListener contentListener) {
      owner = txtSource;
      listener = contentListener;
      source = bookSource;
    }

    @Override
    protected void showLoading(boolean loading) {
      listener.onLoading(loading);
    }

    @Override
    protected Result process(Object param) {
      // The chapter comes from execute's argument; the source field is used only for the
      // loadCachedContent call.
      return loadContent((Chapter) param);
    }

    @Override
    public void onSuccess(Object param) {
      onContentLoaded((ChapterContent) param);
    }

    @Override
    public void onError(ErrorResult result) {
      listener.onError(result);
    }

    protected Result loadContent(Chapter chapter) {
      Result result;
      ChapterContent chapterContent = owner.loadCachedContent(source, chapter);
      // The isEmpty check makes a chapter with no text count as a failure rather than reaching the
      // listener.
      if (chapterContent == null || chapterContent.isEmpty()) {
        result = new ErrorResult(-1, "Failed to read chapter content from file.");
      } else {
        // On success the listener gets onContentLoaded here during process, and onContentSaved
        // later through onSuccess.
        listener.onContentLoaded(chapterContent);
        result = new DataResult<>(chapterContent);
      }
      return result;
    }

    public void onContentLoaded(ChapterContent chapterContent) {
      listener.onContentSaved(chapterContent);
    }
}
