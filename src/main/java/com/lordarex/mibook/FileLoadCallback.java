/*
 * Search callback for a book lookup started from Homepage. Whether the book is found or updated,
 * it opens it through MiNavigator using the wrapper's mibook and book; on a search error, it shows
 * the error message on the homepage.
 */
package com.lordarex.mibook;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.application.BookSearchManager;
import com.lordarex.mibook.helper.MiNavigator;
import com.lordarex.mibook.lib.model.data.BookWrapper;

class FileLoadCallback implements BookSearchManager.SearchCallback {

  final Homepage homepage;

  FileLoadCallback(Homepage homepage) {
    this.homepage = homepage;
  }

  @Override
  public void onBookFound(BookWrapper localBookWrapper) {
    MiNavigator.openBook(homepage, localBookWrapper.mibook, localBookWrapper.book);
  }

  @Override
  public void onBookUpdated(BookWrapper localBookWrapper) {
    MiNavigator.openBook(homepage, localBookWrapper.mibook, localBookWrapper.book);
  }

  @Override
  public void onSearchError(ErrorResult result) {
    homepage.showMessage(result.getMessage());
  }

}
