/*
 * Provides one lazily created UrlProvider instance whose base URL is a fixed site root run through
 * the inherited redirect.
 */
package com.lordarex.mibook.lib.leidian.request;

import com.lordarex.libcomm.request.UrlProvider;

public class LDUrlProvider extends UrlProvider {

  @Override
  public String getBaseUrl() {
    return redirect("http://m.leidian.com/");
  }

  private static LDUrlProvider instance;

  public static LDUrlProvider getProvider() {
    if (instance == null) {
      instance = new LDUrlProvider();
    }
    return instance;
  }

}
