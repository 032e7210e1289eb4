/*
 * Maps the chosen preload item to a chapter range, records the option's name, closes the menu and
 * caches that range.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

// Select Preload Option
class PreloadDialogListener implements DialogInterface.OnClickListener {

	final ReadingActivity activity;
	final String[] names;
	
	PreloadDialogListener(ReadingActivity activity, String[] names) {
		this.activity = activity;
		this.names = names;
	}
	
  @Override
  public void onClick(DialogInterface dialog, int which) {
      int chapIndex;
      int chapCount;
      // Item 0 is 50 chapters from the current one. Item 1 is the current chapter to the end, so
      // chapter 40 of 120 gives 80. Item 2 is the whole list. Any other index only shows a toast.
      if (which == 0) {
      	chapIndex = activity.readingRecord.getChapterIndex();
      	chapCount = 50;
      } else if (which == 1) {
      	chapIndex = activity.readingRecord.getChapterIndex();
      	chapCount = activity.chapterList.getCount() - chapIndex;
      } else if (which == 2) {
      	chapIndex = 0;
      	chapCount = activity.chapterList.getCount();
      } else {
          activity.showToast("未知的预读选项");
          return;
      }
      
     activity.applyPreloadOption(names[which]);
     activity.closeMenu();
     activity.cacheChapters(chapIndex, chapCount);
  }	
}
