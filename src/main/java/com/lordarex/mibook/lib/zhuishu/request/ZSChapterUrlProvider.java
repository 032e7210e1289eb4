/*
 * Gives the chapter host's base address through one lazily created shared provider, which the
 * chapter content parameters use.
 */
package com.lordarex.mibook.lib.zhuishu.request;

import com.lordarex.libcomm.request.UrlProvider;

public class ZSChapterUrlProvider extends UrlProvider {
  private static ZSChapterUrlProvider instance = null;

  public static ZSChapterUrlProvider getProvider() {
    if (instance == null) {
      instance = new ZSChapterUrlProvider();
    }
    return instance;
  }

  @Override
  public String getBaseUrl() {
    return redirect("http://chapter.zhuishushenqi.com/");
  }
}
