package com.lordarex.libcomm.task;

import android.content.Context;

import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.result.ResultParser;

import java.util.Hashtable;

/**
 * HttpTask subclass that adds no behaviour. Each constructor forwards unchanged; missing headers
 * become an empty map holding only Accept-Language, and a missing charset defaults to UTF-8.
 */
public abstract class BasicHttpTask<Params extends Request, Data, Parser extends ResultParser>
    extends HttpTask<Params, Data, Parser> {

  /**
   * @param type
   *            The class of specific Params
   * @param parser
   *            Instance of result parser
   * @param header
   *            Http headers
   * @param encoding
   *            Default encoding of http
   */
  public BasicHttpTask(Class<Params> type, Context context, Parser parser,
      Hashtable<String, String> header, String encoding) {
    super(type, context, parser, header, encoding);
  }

  public BasicHttpTask(Class<Params> type, Context context, Parser parser,
      Hashtable<String, String> header) {
    super(type, context, parser, header);
  }

  public BasicHttpTask(Class<Params> type, Context context, Parser parser,
      String encoding) {
    super(type, context, parser, encoding);
  }

  public BasicHttpTask(Class<Params> type, Context context, Parser parser) {
    super(type, context, parser);
  }
}
