/*
 * Fixes HttpTask's result type to List<E> and forwards type, context, parser and headers to
 * HttpTask unchanged. It has no state or behaviour of its own, so sending and parsing stay with
 * HttpTask.
 */
package com.lordarex.libcomm.task;

import android.content.Context;

import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.result.ResultParser;

import java.util.Hashtable;
import java.util.List;

/**
 * List task sent with the caller's headers, such as a User-Agent.
 */
public abstract class CacheableTask<Params extends Request, E, Parser extends ResultParser>
    extends HttpTask<Params, List<E>, Parser> {

  public CacheableTask(Class<Params> type, Context context, Parser parser,
      Hashtable<String, String> headers) {
    super(type, context, parser, headers);
  }
}
