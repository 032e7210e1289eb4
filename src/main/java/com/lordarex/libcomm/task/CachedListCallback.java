/*
 * Two callbacks for one load: onDataLoaded with the data alone, or onDataLoadedWithError when the
 * data comes together with an ErrorResult.
 */
package com.lordarex.libcomm.task;

import com.lordarex.libcomm.result.ErrorResult;

/**
 * Receives the cached page after a fetch, or together with the error when the fetch failed.
 */
public interface CachedListCallback<Data> {

  void onDataLoaded(Data data);

  void onDataLoadedWithError(Data data, ErrorResult error);
}
