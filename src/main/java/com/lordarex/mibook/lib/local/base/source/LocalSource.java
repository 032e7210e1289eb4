/*
 * Base for book managers that read local files. By default it reports that a book needs neither a
 * refresh nor a cache update, so subclasses inherit false for both.
 */
package com.lordarex.mibook.lib.local.base.source;

import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;
import com.lordarex.mibook.lib.model.manager.BaseSourceManager;

public abstract class LocalSource extends BaseBookManager {

  public LocalSource(BaseSourceManager model) {
    super(model);
  }

  @Override
  public boolean needsRefresh(Book book) {
    return false;
  }

  @Override
  public boolean needsCacheUpdate(Book book) {
    return false;
  }

}
