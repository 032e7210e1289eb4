/*
 * Reports chapter-content events: an error, loaded content, saved content, and changes in loading
 * state.
 */
package com.lordarex.mibook.lib.model.callback;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;

public interface ContentListener {

  void onError(ErrorResult errorResult);

  void onContentLoaded(ChapterContent content);

  void onContentSaved(ChapterContent content);

  void onLoading(boolean loading);
}
