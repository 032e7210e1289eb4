/*
 * Receives chapter-list load events. Subclasses must implement the three abstract methods, and
 * onProgress has an empty default they can override.
 */
package com.lordarex.mibook.lib.model.callback;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

public abstract class ChapterListCallback {

  public abstract void onError(ErrorResult errorResult);

  public abstract void onChapterListLoaded(ChapterList chapterList);

  public abstract void onLoading(boolean isLoading);

  public void onProgress(int progress){}
}
