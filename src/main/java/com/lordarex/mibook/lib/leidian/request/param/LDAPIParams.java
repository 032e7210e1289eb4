/*
 * Base for request parameter sets that binds every subclass to the shared LDUrlProvider instance.
 */
package com.lordarex.mibook.lib.leidian.request.param;

import com.lordarex.libcomm.http.request.RequestParams;
import com.lordarex.mibook.lib.leidian.request.LDUrlProvider;

public abstract class LDAPIParams extends RequestParams {

  public LDAPIParams() {
    super(LDUrlProvider.getProvider());
  }

}
