/*
 * An abstract HttpTask whose result type is a List of E. The constructor passes type, context and
 * parser up to HttpTask and also keeps context and parser in protected fields that subclasses read
 * directly.
 */
package com.lordarex.libcomm.task;

import android.content.Context;

import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.result.ResultParser;

import java.util.List;

/**
 * HttpTask whose data is a list. Keeps the context and parser for subclasses that send the
 * request themselves.
 */
public abstract class ListHttpTask<Params extends Request, E, Parser extends ResultParser>
    extends HttpTask<Params, List<E>, Parser> {

  protected Context context;

  protected Parser parser;

  public ListHttpTask(Class<Params> type, Context context, Parser parser) {
    super(type, context, parser);
    this.context = context;
    this.parser = parser;
  }
}
