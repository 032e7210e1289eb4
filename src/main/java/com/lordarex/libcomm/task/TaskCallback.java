package com.lordarex.libcomm.task;

import com.lordarex.libcomm.result.ErrorResult;

/**
 * Callbacks invoked by DataTask. isValid runs inside runTask, before the result goes to onSuccess
 * or onError.
 */
public interface TaskCallback<Data> {

  /**
   * Callback on data returned.
   */
  void onSuccess(Data data);

  /**
   * Callback on error.
   */
  void onError(ErrorResult error);

  /**
   * Callback on Parsing and processing of result before onSuccess invoked
   */
  boolean isValid(Data result);

  /**
   * Callback on UI of showing loading
   */
  void onLoading(boolean start);
}
