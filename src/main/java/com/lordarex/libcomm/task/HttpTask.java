/*
 * Binds a DataTask to one HTTP exchange. The constructor creates the request object from its class
 * and stores the parser, headers and charset; process then sends that request through HttpExecutor
 * and hands the response to the parser. Callers fill in getParams() before starting with
 * executeAsync, executeSerial or executeSync, each of which passes that same object as the only
 * input.
 */
package com.lordarex.libcomm.task;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.lordarex.libcomm.http.HttpExecutor;
import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.response.HttpResponse;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.result.ResultParser;

import java.util.Hashtable;

public abstract class HttpTask<Params extends Request, Data, Parser extends ResultParser> extends DataTask<Params, Data>
        implements TaskCallback<Data> {

  /**
   * Public and not final, so a change here affects every task built afterwards with the
   * constructors that take no charset.
   */
  public static String DEFAULT_CHARSET = "UTF-8";

  private Params params;

  protected Hashtable<String, String> headers;

  protected String charset;

  private Parser parser;

  protected Result process(Params params) {
    return performRequest(params);
  }

  /**
   * @param type        The class of specific Params
   * @param parser      Instance of result parser
   * @param headers     Http headers
   * @param charset     Default encoding of http
   */
  public HttpTask(Class<Params> type, Context context, Parser parser,
                  Hashtable<String, String> headers, String charset) {
    this.headers = headers;
    this.charset = charset;
    this.parser = parser;
    applyLocale(context);
    try {
      // Needs a no-argument constructor the task can reach on the request class. If instantiation
      // fails, the exception is only printed and params stays null.
      params = type.newInstance();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  public HttpTask(Class<Params> type, Context context, Parser parser,
                  Hashtable<String, String> headers) {
    this(type, context, parser, headers, DEFAULT_CHARSET);
  }

  public HttpTask(Class<Params> type, Context context, Parser parser,
                  String charset) {
    this(type, context, parser, null, charset);
  }

  public HttpTask(Class<Params> type, Context context, Parser parser) {
    this(type, context, parser, null, DEFAULT_CHARSET);
  }

  @SuppressWarnings("deprecation")
  private void applyLocale(Context context) {
    if (headers == null) {
      // Creating the table here means headers is non-null after construction, even with the
      // constructors that pass no headers.
      headers = new Hashtable<>();
    }
    Configuration config = context.getResources().getConfiguration();
    // The locale's underscore form becomes a hyphenated tag, so en_US becomes en-US, and it
    // overwrites any Accept-Language the caller passed.
    String language = config.locale.toString().replace("_", "-");
    headers.put("Accept-Language", language);
  }

  protected Result performRequest(Params request) {
    HttpResponse response = HttpExecutor.execute(request,
            headers, charset);
    // Non-200 responses become an ErrorResult with the HTTP code, and all others go to the
    // parser's parseBody.
    return parser.parseResponse(response);
  }

  /**
   * Start task asynchronously. Results could be got by invoking either onError
   * or onSuccess of callback.
   */
  public void executeAsync() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getParams());
    } else {
      executeSerial();
    }
  }

  /**
   * Execute task synchronously. Caller must move this invocation into worker
   * thread.
   *
   * @see #executeAsync()
   */
  public Result executeSync() {
    return super.runSynchronously(getParams());
  }

  public void executeSerial() {
    super.execute(getParams());
  }

  public Params getParams() {
    return params;
  }
}
