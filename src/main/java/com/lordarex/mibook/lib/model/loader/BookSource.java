/*
 * Identifies a book by source name and id. BookFileCache joins the two into the name of the cache
 * file.
 */
package com.lordarex.mibook.lib.model.loader;

public interface BookSource {

  String getSourceName();

  String getSourceId();
}
