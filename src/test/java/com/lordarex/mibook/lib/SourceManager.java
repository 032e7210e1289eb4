package com.lordarex.mibook.lib;

import android.content.Context;
import android.webkit.WebView;

import com.lordarex.mibook.lib.leidian.provider.LDBookSource;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.model.callback.ProgressListener;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.manager.BaseSourceManager;
import com.lordarex.mibook.lib.uwjtp.source.BDBookSource;

import java.util.List;
import java.util.Map;

/** Registers the leidian and uwjtp sources the way the app's BookSearchManager does. */
public class SourceManager extends BaseSourceManager {

  public SourceManager(Context context) {
    super(context);
  }

  @Override
  protected void registerSources(Context context, Map<String, BaseBookManager> map) {
    map.put("leidian", new LDBookSource(context, this));
    map.put("uwjtp", new BDBookSource(context, this));
  }

  @Override
  public void loadBook(BookSource bookSource, BookLoadListener listener) {
  }

  @Override
  public void loadBookFromView(MiBook mibook, WebView webView, ListCallback callback) {
  }

  @Override
  public void processBooks(List<BookWrapper> books, ProgressListener listener) {
  }
}
