/*
 * Performs one blocking exchange over HttpURLConnection: headers first, then for a POST the form
 * body, then the status and the whole body read into memory. Bodies of 400 and above are read from
 * the error stream. Any exception becomes the response message, so callers always get a response
 * and must check its code.
 */
package com.lordarex.libcomm.http;

import com.lordarex.libcomm.request.PostRequest;
import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.response.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

/**
 * Sends a request on the calling thread. The response holds the status code and the body decoded
 * with the charset; when the request cannot be sent, the code stays unset (not 200) and the
 * message holds the exception.
 */
public class HttpExecutor {

  public static HttpResponse execute(Request request, Hashtable<String, String> headers,
      String charset) {
    // Only PostRequest subclasses are sent as POST here; HttpHelper calls the overload directly to
    // force POST.
    return execute(request, headers, charset, request instanceof PostRequest);
  }

  static HttpResponse execute(Request request, Hashtable<String, String> headers, String charset,
      boolean post) {
    HttpResponse response = new HttpResponse();
    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(request.toHttpUrl(charset))
          .openConnection();
      for (Map.Entry<String, String> header : headers.entrySet()) {
        conn.setRequestProperty(header.getKey(), header.getValue());
      }
      if (post) {
        // PostParam fields go in the body as a form.
        String content = request.toPostContent(charset);
        conn.setDoOutput(true);
        // Set after the caller's headers, so it replaces any Content-Type they gave.
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        out.write(content == null ? new byte[0] : content.getBytes(charset));
        out.close();
      }
      int code = conn.getResponseCode();
      // getErrorStream can be null when there is no body; the loop then leaves the body empty.
      InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      for (int n; in != null && (n = in.read(buffer)) != -1;) {
        body.write(buffer, 0, n);
      }
      response.setMessage(body.toString(charset));
      // Set only after the body is read, so a failure while reading still leaves the code unset.
      response.setCode(code);
      conn.disconnect();
    } catch (Exception e) {
      response.setMessage(e.toString());
    }
    return response;
  }
}
