/*
 * Feeds chapter-list loading into the reader. Progress updates a hint with the count cached so
 * far, and failure shows the error detail and a retry message. Success stores the list and loads
 * the current chapter.
 */
package com.lordarex.mibook;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

class ReadingChapterListCallback extends ChapterListCallback {
  final ReadingActivity activity;
  ReadingChapterListCallback(ReadingActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onLoading(boolean started) {
    this.activity.showLoading(started);
  }

  @Override
  public void onProgress(int cachedCount) {
    this.activity.loadingHintView.setText("已加载章节数量：" + cachedCount);
  }

  @Override
  public void onError(ErrorResult error) {
    this.activity.showErrorDetail(error.getMessage());
    this.activity.showChapterListError("获取章节列表失败，请重试~");
  }

  @Override
  public void onChapterListLoaded(ChapterList chapterList) {
    this.activity.chapterList = chapterList;
    // An empty list is treated as an error because there is no chapter to load, and the hint keeps
    // its last progress text.
    if (this.activity.chapterList.getCount() == 0) {
      this.activity.showChapterListError("章节列表为空");
    } else {
      this.activity.loadCurrentChapter();
      this.activity.loadingHintView.setText("");
    }
  }
}
