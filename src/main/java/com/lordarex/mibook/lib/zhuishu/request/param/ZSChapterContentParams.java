/*
 * Parameters for fetching a chapter's text from the chapter host, where the chapter's own link is
 * carried inside the request path rather than as a query value.
 */
package com.lordarex.mibook.lib.zhuishu.request.param;

import com.lordarex.libcomm.http.request.RequestParams;
import com.lordarex.libcomm.task.HttpTask;
import com.lordarex.mibook.lib.zhuishu.request.ZSChapterUrlProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ZSChapterContentParams extends RequestParams {

  public ZSChapterContentParams() {
    super(ZSChapterUrlProvider.getProvider());
  }

  private String chapterUrl;

  public String getChapterUrl() {
    return chapterUrl;
  }

  public void setChapterUrl(String chapterUrl) {
    this.chapterUrl = chapterUrl;
  }

  @Override
  public String getRequestMethod() {
    try {
      return "chapter/" + URLEncoder.encode(chapterUrl, HttpTask.DEFAULT_CHARSET);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      // If the charset name is not supported, the raw link is appended instead.
      return "chapter/" + chapterUrl;
    }

  }

}
