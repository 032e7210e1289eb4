/*
 * Downloads the app list JSON from a fixed config address and parses it into a MiAppList, which it
 * returns wrapped in a DataResult. Any download or parse failure yields ErrorResult code -1 with a
 * message that the app list is empty.
 */
package com.lordarex.mibook.helper;

import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.task.DataTask;
import com.lordarex.libmars.utils.HttpUtils;
import com.lordarex.mibook.data.MiAppList;

public abstract class AppListTask extends DataTask {

  @Override
  protected Result process(Object param) {
    // A parameter that is not a String throws ClassCastException here, outside the try in
    // loadAppList.
    String url = (String) param;
    return loadAppList(url);
  }

  protected Result loadAppList(String url) {
    MiAppList appList = null;
    try {
      String json = HttpUtils
          .get("http://config.example:8081/ads/miapps.txt", null);
      appList = JsonHelper.getInstance().fromJson(json, MiAppList.class);
      return new DataResult<MiAppList>(appList);
    } catch (Exception e) {
    }
    return new ErrorResult(-1, "应用列表为空");
  }
  
}
