package com.lordarex.mibook;

import android.text.TextUtils;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.helper.MiNavigator;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.loader.BookSource;

/**
 * After a search result's book loads, it is either added to the bookrack or opened for reading,
 * depending on readingMode.
 */
class SearchResultBookCallback implements BookLoadListener {
  final SearchResultsActivity activity;
  final boolean readingMode;
  final MiBook book;

  SearchResultBookCallback(SearchResultsActivity activity, boolean readingMode,
      MiBook book) {
    this.activity = activity;
    this.readingMode = readingMode;
    this.book = book;
  }

  @Override
  public void onLoading(boolean started) {
    this.activity.showLoading(started);
  }

  @Override
  public void onError(ErrorResult error) {
    this.activity.showToast("获取书籍信息失败，请重试");
  }

  @Override
  public void onBookLoaded(Book loadedBook) {
    if (!this.readingMode) {
      // Here book is the MiBook field, not loadedBook. A book not yet on the bookrack, or
      // one with no source string, is added directly. Otherwise the user picks whether to change
      // source.
      if (MiConfigSingleton.getInstance().bookManager.getBookWrapper(book.getBookId()) == null
          || TextUtils.isEmpty(book.getSourceString())) {
        MiConfigSingleton.getInstance().bookManager.addToBookrack(this.book, loadedBook);
        this.activity.showToast("已成功加入书架");
      } else {
        this.activity.showChangeSourceDialog(this.book, loadedBook);
      }
    } else {
      // loadedBook must be a BookSource. A saved reading record resumes from it; otherwise reading
      // starts from the loaded book, which its source keeps so that the reader finds it.
      MiConfigSingleton.getInstance().bookManager.saveBookInfo(loadedBook);
      MiReadingRecord oldReadingRecord =
          MiConfigSingleton.getInstance().bookManager.getReadingRecord((BookSource) loadedBook);
      if (oldReadingRecord != null) {
        MiNavigator.openReading(this.activity, book.getBookId(), oldReadingRecord);
      } else {
        MiNavigator.openBook(this.activity, this.book, loadedBook);
      }
    }
  }
}
