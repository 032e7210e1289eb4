/*
 * Base for single-object API requests without caching. Each constructor builds a JsonObjectParser
 * for the data class. It passes that parser, the application instance and the User-Agent headers
 * to the plain HTTP task.
 */
package com.lordarex.mibook.lib.zhuishu.request.cache;

import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.task.BasicHttpTask;
import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.model.data.abs.Response;
import com.lordarex.mibook.lib.zhuishu.parser.JsonObjectParser;
import com.lordarex.mibook.lib.zhuishu.request.ZSAPIUrlProvider;

public abstract class ZSRequest<Params extends Request, Data extends Response>
    extends
    BasicHttpTask<Params, Data, JsonObjectParser<Data>> {

  public ZSRequest(Class<Params> paramsClass, Class<Data> dataClass, String key, boolean isWrapped) {
    // JsonObjectParser takes the key before the class, the reverse of the list parser's argument
    // order in the cached request.
    super(paramsClass, MarsApplication.getInstance(), new JsonObjectParser<Data>(key, dataClass,
        isWrapped), ZSAPIUrlProvider.buildZhuishuUserAgent());
  }

  /**
   * Defaults isWrapped to true.
   */
  public ZSRequest(Class<Params> paramsClass, Class<Data> dataClass, String key) {
    this(paramsClass, dataClass, key, true);
  }
}
