/*
 * Keeps one registry of source keys that all instances share, filled by each new instance of a
 * subclass. It also builds the "name|id" strings and the Source objects that the stores use.
 */
package com.lordarex.mibook.lib.model.factory;

import com.lordarex.mibook.lib.model.data.Source;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.loader.SourceKey;

import java.util.Hashtable;
import java.util.Map;

/**
 * The known sources by key, and the "sourceName|sourceId" strings that name a book source in the
 * stores. A subclass registers the sources when it is created.
 */
public abstract class ChapterListFactory {

  /**
   * Static, so every instance registers into the same map; Hashtable methods are synchronized, and
   * a later put under a name replaces the earlier one.
   */
  private static final Map<String, SourceKey> sources = new Hashtable<>();

  public ChapterListFactory() {
    // Runs the subclass's registerSources before that subclass's own fields are initialised, so
    // registerSources must not rely on them.
    registerSources(sources);
  }

  public abstract void registerSources(Map<String, SourceKey> map);

  public static String toSourceString(BookSource source) {
    return toSourceString(source.getSourceName(), source.getSourceId());
  }

  public static String toSourceString(String sourceName, String sourceId) {
    return sourceName + "|" + sourceId;
  }

  public static String getSourceString(BookSource source) {
    return toSourceString(source);
  }

  /**
   * The name shown for a source, e.g. "[TXT]"; empty for an unknown source.
   */
  public static String getSourceDisplayName(String sourceName) {
    // A Hashtable throws on a null key, which is why null is checked before get.
    SourceKey key = sourceName == null ? null : sources.get(sourceName);
    return key == null ? "" : key.getSourceValue();
  }

  public static Source create(String sourceName, String sourceId) {
    return new Source(sourceName, sourceId);
  }
}
