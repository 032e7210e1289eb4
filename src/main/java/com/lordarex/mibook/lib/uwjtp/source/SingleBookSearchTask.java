/*
 * Fetches one book by gid and reports it to a ListCallback as a one-element list, so a single-book
 * lookup can share the list callback used by searches.
 */
package com.lordarex.mibook.lib.uwjtp.source;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.uwjtp.response.BDBook;
import com.lordarex.mibook.lib.uwjtp.task.BaseBookTask;

import java.util.ArrayList;
import java.util.List;

class SingleBookSearchTask extends BaseBookTask {

  final BDBookSource source;
  final ListCallback callback;

  SingleBookSearchTask(BDBookSource source, ListCallback callback) {
    super();
    this.source = source;
    this.callback = callback;
  }

  @Override
  protected void showLoading(boolean loading) {
    callback.onLoading(loading);
  }

  @Override
  public void deliverContent(BDBook book) {
    // A new one-element ArrayList is built for each result.
    List<BDBook> books = new ArrayList<>();
    books.add(book);
    callback.onListLoaded(books);
  }

  @Override
  public void deliverError(ErrorResult result) {
    callback.onError(result);
  }
}
