/*
 * Any chapter-list item click passes menuHidden to setMenuVisible, showing a hidden menu and
 * hiding a shown one.
 */
package com.lordarex.mibook;

import android.view.View;
import android.widget.AdapterView;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {
	
	final ReadingActivity activity;
	ChapterItemClickListener(ReadingActivity activity) {
		this.activity = activity;
	}
	
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      activity.setMenuVisible(activity.menuHidden);
  }
}
