/*
 * Task that parses a local text file into a TXTBook through the owner's TxtFileReader and delivers
 * it to a BookLoadListener. The source id serves as the file path, and a null parse becomes an
 * error naming that id.
 */
package com.lordarex.mibook.lib.local.txt.source;

import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.task.DataTask;
import com.lordarex.mibook.lib.local.txt.data.TXTBook;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.loader.BookSource;

class BookLoadTask extends DataTask {

    final BookLoadListener callback;
    final TxtSource owner;

    BookLoadTask(TxtSource txtSource, BookLoadListener bookLoadListener) {
      owner = txtSource;
      callback = bookLoadListener;
    }

    @Override
    protected void showLoading(boolean loading) {
      callback.onLoading(loading);
    }

    @Override
    protected Result process(Object param) {
      return loadBook((BookSource) param);
    }

    @Override
    public void onSuccess(Object param) {
      onBookLoaded((TXTBook) param);
    }

    @Override
    public void onError(ErrorResult result) {
      callback.onError(result);
    }

    protected Result loadBook(BookSource source) {
      Result result;
      TXTBook book = owner.parser.parseBook(source.getSourceId());
      if (book == null) {
        result = new ErrorResult(-1, "Failed to parse local book: " + source.getSourceId());
      } else {
        // For a book not yet cached, isBookUpdated is called without using its result, which runs
        // TxtManager.checkUpdate on the book; the book is returned either way.
        if (!owner.isBookCached(book)) {
          owner.isBookUpdated(book, book);
        }
        result = new DataResult<>(book);
      }
      return result;
    }

    public void onBookLoaded(TXTBook book) {
      callback.onBookLoaded(book);
    }
}
