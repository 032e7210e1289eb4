/*
 * Builds an Accept-Language header from the app's locale and posts through HttpExecutor's
 * forced-POST overload.
 */
package com.lordarex.libcomm.http;

import android.content.Context;

import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.response.HttpResponse;
import com.lordarex.libcomm.result.ResultParser;
import com.lordarex.libcomm.task.HttpTask;

import java.util.Hashtable;

/**
 * Sends any request as a UTF-8 form POST. The caller reads the raw response itself, so the parser
 * is not applied.
 */
public class HttpHelper {

  @SuppressWarnings("deprecation")
  public static HttpResponse post(Request request, Context context, ResultParser parser) {
    Hashtable<String, String> headers = new Hashtable<String, String>();
    // Locale names use an underscore, e.g. zh_CN, while the header form needs a hyphen, e.g.
    // zh-CN.
    headers.put("Accept-Language",
        context.getResources().getConfiguration().locale.toString().replace("_", "-"));
    return HttpExecutor.execute(request, headers, HttpTask.DEFAULT_CHARSET, true);
  }
}
