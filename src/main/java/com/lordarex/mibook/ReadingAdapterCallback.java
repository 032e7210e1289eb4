/*
 * Forwards each ReadingAdapter event to the ReadingActivity kept in activity, so the adapter
 * drives the reader without holding it. A chapter pick reloads the chapters and closes the list. A
 * loaded chapter is counted in the shared settings and then redrawn, and restored progress goes to
 * updateProgress. isReadyForUpdate lets the adapter ask before it pushes anything.
 */
package com.lordarex.mibook;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.helper.StatsTracker;
import com.lordarex.mibook.ui.adapter.ReadingAdapter;

/**
 * Routes reading adapter events back to the activity.
 */
class ReadingAdapterCallback implements ReadingAdapter.ReadingListener {
	  final ReadingActivity activity;
	
	  ReadingAdapterCallback(ReadingActivity activity) {
		  this.activity = activity;
	  }

  @Override
  public void onChapterSelected(int selected) {
	  activity.reloadChapters();
      activity.closeChapterList();
  }
  
  @Override
  public void onDonateClick() {
	  activity.startActivity(DonateActivity.class);
	  StatsTracker.trackDonateClick(activity, "reading");
  }

  @Override
  public void onContentLoading() {
      activity.showContentLoading();
  }

  @Override
  public void onContentLoaded() {
	  // Counts the chapter in the transcoded-chapter total before the page is redrawn.
	  MiConfigSingleton.getInstance().handleContentLoaded(activity);
	  activity.refreshPage();
  }
  
  @Override
  public void onProgressRestored(int chapIndex, int lineIndex, int lineCount) {
	  activity.updateProgress(chapIndex, lineIndex, lineCount);
  } 
  
  @Override
  public boolean isReadyForUpdate() {
	  // Updates are refused while finishing, or before a non-empty chapter list exists.
	  return !activity.isFinishing() && activity.chapterList != null && activity.chapterList.getCount() != 0;
  }
  
  @Override
	public void onChapterMissing() {
		// A missing chapter is reported and the load is retried.
		activity.showToast("加载出错，请重试");
      activity.retryLoad();
	}


}
