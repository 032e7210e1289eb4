/*
 * Maps source names to LocalSource readers and routes local book loads to them. The constructor
 * fills the map with a TxtSource keyed by its cache key. loadBook wraps a path in a Source built
 * with "txt", looks up the reader by that Source's name and asks it for book info. The lookup
 * therefore depends on that name equalling TxtSource's cache key.
 */
package com.lordarex.mibook.lib.local.base;

import android.content.Context;

import com.lordarex.mibook.lib.local.base.source.LocalSource;
import com.lordarex.mibook.lib.local.txt.source.TxtSource;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.data.Source;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.manager.BaseSourceManager;

import java.util.Hashtable;
import java.util.Map;

public class LocalSourceRegistry {

  private Map<String, LocalSource> readers;

  private Context context;

  private BaseSourceManager model;

  public LocalSourceRegistry(Context context, BaseSourceManager model) {
    this.context = context;
    this.model = model;
    initReaders();
  }

  public void initReaders() {
    // Builds a new map, so calling initReaders again drops any readers added through register.
    readers = new Hashtable<String, LocalSource>();
    register(new TxtSource(context, model));
  }

  public void register(LocalSource reader) {
    readers.put(reader.getCacheKey(), reader);
  }

  public LocalSource getReaderFor(BookSource source) {
    return getReader(source.getSourceName());
  }

  public LocalSource getReader(String name) {
    // Returns null for a name that was never registered.
    return readers.get(name);
  }

  public void loadBook(String localBookPath, BookLoadListener listener) {
    BookSource source = createSource(localBookPath);
    LocalSource reader = getReaderFor(source);
    reader.getBookInfo(source, listener);
  }

  private BookSource createSource(String localBookPath) {
    return new Source("txt", localBookPath);
  }

}
