/*
 * A blocking HTTP GET that returns the response body as a String, so on Android it runs off the
 * main thread. The URL first passes through UrlProvider.redirect, and params are then appended as
 * an encoded query.
 */
package com.lordarex.libmars.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import com.lordarex.libcomm.request.UrlProvider;

public class HttpUtils {

  /**
   * GETs the URL, with params (may be null) added as a UTF-8 query, and returns the body as UTF-8
   * text. Any status other than 200 is an IOException.
   */
  public static String get(String url, Map<String, String> params) throws IOException {
    StringBuilder sb = new StringBuilder(UrlProvider.redirect(url));
    if (params != null) {
      // The query starts with '?' unless url already has one. For example, params {q: "a b"} on a
      // URL with no '?' add "?q=a+b", because URLEncoder turns spaces into plus signs.
      char sep = url.indexOf('?') < 0 ? '?' : '&';
      for (Map.Entry<String, String> e : params.entrySet()) {
        sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        sep = '&';
      }
    }
    HttpURLConnection conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
    try {
      // Any code other than 200 throws, even 204 or 304. The message carries the code and the URL
      // as given.
      if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
        throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
      }
      InputStream in = conn.getInputStream();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      // read returns -1 at the end of the stream, which ends the loop.
      for (int n; (n = in.read(buf)) > 0; ) {
        out.write(buf, 0, n);
      }
      return out.toString("UTF-8");
    } finally {
      // disconnect runs on success and on error.
      conn.disconnect();
    }
  }
}
