/*
 * Base for request parameter sets that binds every subclass to the shared SOUrlProvider instance.
 */
package com.lordarex.mibook.lib.leidian.request.param;

import com.lordarex.libcomm.http.request.RequestParams;
import com.lordarex.mibook.lib.leidian.request.SOUrlProvider;

public abstract class SOAPIParams extends RequestParams {

  public SOAPIParams() {
    super(SOUrlProvider.getProvider());
  }

}
