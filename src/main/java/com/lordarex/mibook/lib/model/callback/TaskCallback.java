/*
 * Receives task lifecycle events: start, progress as a single value or as varargs, error, finish
 * and cancel.
 */
package com.lordarex.mibook.lib.model.callback;

import com.lordarex.libcomm.result.ErrorResult;

public interface TaskCallback {

  void onStart();

  void onProgress(int progress);

  void onError(ErrorResult errorResult);

  void onProgressUpdate(Integer... progress);

  void onFinish();

  void onCancel();
}
