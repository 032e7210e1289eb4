/*
 * Gives the main API host's base address through one lazily created shared provider. Also builds
 * the User-Agent header table that both request base classes hand to their tasks, and each call to
 * the builder returns a new table.
 */
package com.lordarex.mibook.lib.zhuishu.request;

import com.lordarex.libcomm.request.UrlProvider;

import java.util.Hashtable;

public class ZSAPIUrlProvider extends UrlProvider {
  private static ZSAPIUrlProvider instance = null;

  public static ZSAPIUrlProvider getProvider() {
    if (instance == null) {
      instance = new ZSAPIUrlProvider();
    }
    return instance;
  }

  @Override
  public String getBaseUrl() {
    return redirect("http://api.zhuishushenqi.com/");
  }

  public static Hashtable<String, String> buildZhuishuUserAgent() {
    Hashtable<String, String> headers = new Hashtable<String, String>();
    headers.put(
        "User-Agent",
        "ZhuiShuShenQi/3.8");
    return headers;
  }
}
