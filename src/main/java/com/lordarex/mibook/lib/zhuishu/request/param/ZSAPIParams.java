/*
 * Base for parameter sets aimed at the main API host, binding each one to that host's shared
 * provider.
 */
package com.lordarex.mibook.lib.zhuishu.request.param;

import com.lordarex.libcomm.http.request.RequestParams;
import com.lordarex.mibook.lib.zhuishu.request.ZSAPIUrlProvider;

public abstract class ZSAPIParams extends RequestParams {

  public ZSAPIParams() {
    super(ZSAPIUrlProvider.getProvider());
  }

}
