/*
 * Reports a list load; onListLoaded receives a raw, untyped List.
 */
package com.lordarex.mibook.lib.model.callback;

import com.lordarex.libcomm.result.ErrorResult;

import java.util.List;

public interface ListCallback {

  void onError(ErrorResult errorResult);

  void onListLoaded(List list);

  void onLoading(boolean loading);
}
