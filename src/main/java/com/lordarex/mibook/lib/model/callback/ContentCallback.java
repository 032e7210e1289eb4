/*
 * Reports the result of loading one chapter's content, with the index of that chapter in each
 * reply.
 */
package com.lordarex.mibook.lib.model.callback;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;

public interface ContentCallback {

  void onContentError(int chapterIndex, ErrorResult errorResult);

  void onContentReady(int chapterIndex, ChapterContent content);

}
