/*
 * Runs a single input through process in the background and turns the Result into callbacks: an
 * ErrorResult goes to onError, and a DataResult's value goes to onSuccess, which by default
 * forwards it to handleResult. runTask rejects null or invalid data first. runSynchronously
 * repeats the same steps on the calling thread.
 */
package com.lordarex.libcomm.task;

import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;

public abstract class DataTask<Input, Data> extends BaseTask<Input, Result> implements
    TaskCallback<Data> {

  protected abstract Result process(Input param);

  protected void dispatchResult(Result result) {
    if (result instanceof ErrorResult) {
      onError((ErrorResult) result);
    } else if (result instanceof DataResult) {
      onSuccess(((DataResult<Data>) result).getData());
    } else {
      throw new UnknownError("Result class must be ErrorResult or DataResult");
    }
    // BaseTask's onPostExecute is called after the callbacks to hide the loading indicator. This
    // class's own onPostExecute would loop back into dispatchResult.
    super.onPostExecute(result);
  }

  @Override
  public boolean isValid(Data data) {
    return true;
  }

  /**
   * By default the data goes on to handleResult, the success hook some subclasses use instead.
   */
  @Override
  public void onSuccess(Data data) {
    handleResult(data);
  }

  public void handleResult(Data data) {
  }

  protected Result runTask(Input... params) {
    Input param = null;
    // Only the first argument is used; no arguments, or a null array, give process a null input.
    if (params != null && params.length != 0) {
      param = params[0];
    }
    Result result = process(param);
    if (result instanceof DataResult) {
      Data data = ((DataResult<Data>) result).getData();
      if (data == null || !isValid(data)) {
        result = new ErrorResult(-1, "Data is invalid");
      }
    }
    return result;
  }

  public void onLoading(boolean start) {
    showLoading(start);
  }

  public Result runSynchronously(Input... params) {
    onPreExecute();
    Result result = runTask(params);
    dispatchResult(result);
    return result;
  }

  @Override
  protected Result doInBackground(Input... params) {
    return runTask(params);
  }

  @Override
  protected void onPostExecute(Result result) {
    dispatchResult(result);
  }
}
