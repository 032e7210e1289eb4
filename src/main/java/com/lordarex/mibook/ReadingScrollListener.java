/*
 * Tracks the list-mode reader's scroll. Any scroll state change hides an open menu. When the first
 * visible row moves to a new chapter, it updates the labels, adapter and reading record and counts
 * reading stats.
 */
package com.lordarex.mibook;

import android.widget.AbsListView;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.helper.StatsTracker;
import com.lordarex.mibook.lib.model.data.MiReadingContent;

class ReadingScrollListener implements AbsListView.OnScrollListener {

	final ReadingActivity activity;
	
	/**
	 * Index of the chapter last reported; it starts at -1 so the first onScroll at row 0 or later
	 * counts as a change.
	 */
	private int currentChapter;

	ReadingScrollListener(ReadingActivity activity) {
		this.activity = activity;
		currentChapter = -1;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!activity.menuHidden) {
       	 	activity.setMenuVisible(false);
        }	
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
        if (currentChapter != firstVisibleItem) {
        	// The chapter label is 1-based, so row 0 of 30 shows 1/30; the chapter and page index
        	// labels are cleared.
        	activity.chapterProgressView.setText(firstVisibleItem + 1 + "/" + totalItemCount);
        	activity.contentAdapter.setChapterIndex(firstVisibleItem);
        	activity.readingRecord.setChapterIndex(firstVisibleItem);
			MiReadingContent content = (MiReadingContent) activity.contentAdapter.getItem(firstVisibleItem);
        	activity.chapterTitleView.setText(content.getTitle());
        	currentChapter = firstVisibleItem;
        	activity.chapterIndexView.setText("");
        	activity.pageIndexView.setText("");        	
        	activity.chapterLinkView.setText(activity.readingRecord.getChapterLink());
          	// Each chapter change adds 100 to the read count, while ContentCursorCallback adds 1
          	// per chapter start.
          	int readCount = MiConfigSingleton.getInstance().increaseReadCount(100);
          	StatsTracker.trackReadingChapter(activity, "count", readCount / 100 * 100 + "");	
        }		
	}
}
