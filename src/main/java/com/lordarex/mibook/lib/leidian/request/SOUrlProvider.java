/*
 * Provides one lazily created UrlProvider instance whose base URL is a fixed search API root run
 * through the inherited redirect.
 */
package com.lordarex.mibook.lib.leidian.request;

import com.lordarex.libcomm.request.UrlProvider;

public class SOUrlProvider extends UrlProvider {

  @Override
  public String getBaseUrl() {
    return redirect("http://api.app.m.so.com/api/search/");
  }

  private static SOUrlProvider instance;

  public static SOUrlProvider getProvider() {
    if (instance == null) {
      instance = new SOUrlProvider();
    }
    return instance;
  }

}
