/*
 * Base for API requests whose results are cached and parsed as a list. Each constructor builds a
 * JsonListParser for the result class. It hands that parser, the application instance and the
 * User-Agent headers to the cached task.
 */
package com.lordarex.mibook.lib.zhuishu.request.cache;

import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.task.CacheableTask;
import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.model.data.abs.Response;
import com.lordarex.mibook.lib.zhuishu.parser.JsonListParser;
import com.lordarex.mibook.lib.zhuishu.request.ZSAPIUrlProvider;

public abstract class ZSCacheableRequest<Params extends Request, E extends Response>
    extends
      CacheableTask<Params, E, JsonListParser<E>> {

  public ZSCacheableRequest(Class<Params> paramsClass, Class<E> returnClass, String key,
      boolean isWrapped) {
    // Without an explicit size, the largest int value is passed as the parser's size.
    this(paramsClass, returnClass, key, isWrapped, Integer.MAX_VALUE);
  }

  public ZSCacheableRequest(Class<Params> paramsClass, Class<E> returnClass, String key,
      boolean isWrapped, int size) {
    super(paramsClass, MarsApplication.getInstance(), new JsonListParser<E>(returnClass, key, isWrapped, size),
        ZSAPIUrlProvider.buildZhuishuUserAgent());
  }

  /**
   * The third constructor defaults isWrapped to true.
   */
  public ZSCacheableRequest(Class<Params> paramsClass, Class<E> listClass, String key) {
    this(paramsClass, listClass, key, true);
  }
}
