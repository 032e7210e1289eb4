/*
 * Dialog button handler that turns caching on and caches chapters from index 0 for the chapter
 * list's full count. It then records the add-and-cache preload option and reports that caching
 * started.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

class AddCacheDialogListener implements DialogInterface.OnClickListener {

	final ReadingActivity activity;
	AddCacheDialogListener(ReadingActivity activity) {
		this.activity = activity;
	}
	
  @Override
  public void onClick(DialogInterface dialog, int which) {
      activity.setCaching(true);
      activity.cacheChapters(0, activity.chapterList.getCount());
      activity.applyPreloadOption("加入并缓存");
      activity.onCacheStarted();
  }

}
