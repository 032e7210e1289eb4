/*
 * Adds nothing to Request; not being a PostRequest, HttpExecutor.execute sends it as a GET without
 * a body.
 */
package com.lordarex.libcomm.http.request;

import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.request.UrlProvider;

/**
 * Base of the params classes; their GetParam, QueryParam and Standard fields form the query.
 */
public abstract class RequestParams extends Request {

  public RequestParams(UrlProvider provider) {
    super(provider);
  }
}
