package com.lordarex.mibook.lib.sogou.task;

import com.lordarex.libcomm.http.request.RequestParams;
import com.lordarex.libcomm.task.BasicHttpTask;
import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.sogou.request2.ApiRequest;

/**
 * Common base for sogou tasks. It binds the params class and an ApiRequest that parses into
 * dataClass under dataKey, using the application context.
 */
public abstract class SGBaseTask<Params extends RequestParams, Data>
    extends BasicHttpTask<Params, Data, ApiRequest<Data>> {

  public SGBaseTask(Class<Params> paramClass, Class<Data> dataClass, String dataKey) {
    super(paramClass, MarsApplication.getInstance().getApplicationContext(),
        new ApiRequest<>(dataKey, dataClass));
  }

  @Override
  public void onSuccess(Data data) {
    onResponse(data);
  }

  public abstract void onResponse(Data data);
}
