/*
 * Handles a pick in the source dialog: the last two items are options, re-picking the current
 * source does nothing, and any other item loads that source's book.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.loader.BookSource;

import java.util.List;

// 选择书源
class SourceChooseListener implements DialogInterface.OnClickListener {

	final ReadingActivity activity;
	final List list;
	
	SourceChooseListener(ReadingActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}
	
  @Override
  public void onClick(DialogInterface dialog, int which) {
	  // The last item selects option 0 and the one before it option 1; with 5 items these are
	  // indexes 4 and 3.
	  if (which == list.size() - 1) {
		  activity.selectSourceOption(0);
		  return;
	  } 
	  if (which == list.size() - 2) {
		  activity.selectSourceOption(1);
		  return;
	  }

	  if (which == activity.sourceIndex) {
		  return;
	  }
	  
	  BookSource bookSource = (BookSource) list.get(which);
	  MiConfigSingleton.getInstance().bookManager.loadBook(bookSource, new SourceBookCallback(this, which));
  }
}
