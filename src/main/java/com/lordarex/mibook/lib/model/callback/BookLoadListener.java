/*
 * Reports the outcome of a book load: an error, the loaded book, or a change in loading state.
 */
package com.lordarex.mibook.lib.model.callback;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.data.abs.Book;

public interface BookLoadListener {

  void onError(ErrorResult errorResult);

  void onBookLoaded(Book book);

  void onLoading(boolean loading);

}
