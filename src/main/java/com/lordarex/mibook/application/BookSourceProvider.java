/*
 * Registers four source key providers in a map keyed by each one's own source key. It also offers
 * static helpers that turn a local book into a MiBook and build a txt Source.
 */
package com.lordarex.mibook.application;

import com.lordarex.mibook.lib.leidian.provider.LeidianSource;
import com.lordarex.mibook.lib.local.base.data.LocalBook;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.Source;
import com.lordarex.mibook.lib.model.factory.ChapterListFactory;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.loader.SourceKey;
import com.lordarex.mibook.lib.sogou.source.SogouSourceInfo;
import com.lordarex.mibook.lib.uwjtp.source.SourceInfo;
import com.lordarex.mibook.lib.zhuishu.update.ZhuishuSourceProvider;

import java.util.Map;

public class BookSourceProvider extends ChapterListFactory {
  @Override
  public void registerSources(Map<String, SourceKey> map) {
    addSource(map, new ZhuishuSourceProvider());
    addSource(map, new LeidianSource());
    addSource(map, new SourceInfo());
    addSource(map, new SogouSourceInfo());
  }

  private void addSource(Map<String, SourceKey> map, SourceKey source) {
    // A provider that shares a key with an earlier one replaces it.
    map.put(source.getSourceKey(), source);
  }

  /**
   * The file path serves as both id and URL; the book must also implement BookSource or the cast
   * throws ClassCastException.
   */
  public static MiBook toMiBook(LocalBook book) {
    MiBook mibook = new MiBook();
    mibook.setBookId(book.getFilePath());
    mibook.setBookName(book.getBookName());
    mibook.setUrl(book.getFilePath());
    mibook.setAuthorName(book.getAuthor());
    mibook.setSourceString(BookSourceProvider.toSourceString((BookSource) book));
    return mibook;
  }

  public static Source createTxtSource(String sourceUrl) {
    return new Source("txt",sourceUrl);
  }
}
