/*
 * A title and url pair implementing UrlItem, which exposes only the url.
 */
package com.lordarex.mibook.data;

import com.lordarex.mibook.lib.model.data.abs.UrlItem;

/**
 * A titled web address, as kept in the browsing history, the favourites and the page lists.
 */
public class MiUrlItem implements UrlItem {
  public String title;
  public String url;

  /**
   * Leaves both fields null, for them to be assigned directly.
   */
  public MiUrlItem() {
  }

  public MiUrlItem(String title, String url) {
    this.title = title;
    this.url = url;
  }

  @Override
  public String getUrl() {
    return url;
  }
}
