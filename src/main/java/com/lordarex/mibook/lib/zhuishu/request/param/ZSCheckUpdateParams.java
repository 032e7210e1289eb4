/*
 * Parameters for the update check on the main API host. The request uses the "book" path with id
 * and view query fields, where view defaults to "updated" and id can collect several book ids.
 */
package com.lordarex.mibook.lib.zhuishu.request.param;

import android.text.TextUtils;

import com.lordarex.libcomm.http.request.RequestParams;
import com.lordarex.libcomm.http.request.annotation.QueryParam;
import com.lordarex.mibook.lib.zhuishu.request.ZSAPIUrlProvider;

public class ZSCheckUpdateParams extends RequestParams {

  @QueryParam
  private String id;

  @QueryParam
  private String view = "updated";

  public ZSCheckUpdateParams() {
    super(ZSAPIUrlProvider.getProvider());
  }

  @Override
  public String getRequestMethod() {
    return "book";
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void addId(String id) {
    // A null or empty id is replaced; otherwise ids are joined with commas, so addId("a") then
    // addId("b") gives "a,b". Duplicates are not filtered.
    if (TextUtils.isEmpty(this.id)) {
      this.id = id;
    } else {
      this.id += "," + id;
    }
  }
}
