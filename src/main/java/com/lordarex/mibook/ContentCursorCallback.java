/*
 * Reacts to the sliding reader's slide and page events. A slide hides the menu. Each page change
 * updates the chapter and page labels and their color, the reading record, the progress bar and
 * the read statistics from the new content cursor. A null cursor is handed to onNoContent and
 * nothing else is updated.
 */
package com.lordarex.mibook;

import com.lordarex.libsliding.SlidingLayout;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.helper.StatsTracker;
import com.lordarex.mibook.lib.model.data.MiReadingContent;

class ContentCursorCallback implements SlidingLayout.OnSlideListener {
	  final ReadingActivity activity;
	  ContentCursorCallback(ReadingActivity activity) {
		  this.activity = activity;
	  }
	  
      @Override
      public void onSlideStateChanged(int direction) { 
          activity.setMenuVisible(false); 
      }	
	  @Override
	  public void onPageChanged(Object cursor) {
	      if (cursor == null) {
	          activity.onNoContent();
	    	  return;
	      }
	      MiReadingContent.MiContentCursor contentCursor = (MiReadingContent.MiContentCursor) cursor;

	      // Chapters for which isChapterMarked is true show both labels in the style's highlight
	      // color; the rest use its info color.
	      if (activity.isChapterMarked(contentCursor.getContent().getChapterIndex())) {
	    	  int colorRes = MiConfigSingleton.getInstance().getReaderStyle().highlightTextColor;
	          activity.chapterIndexView.setTextColor(activity.getResources().getColor(colorRes));
	          activity.pageIndexView.setTextColor(activity.getResources().getColor(colorRes));
	      } else {
	    	  int colorRes = MiConfigSingleton.getInstance().getReaderStyle().infoTextColor;
	          activity.chapterIndexView.setTextColor(activity.getResources().getColor(colorRes));
	          activity.pageIndexView.setTextColor(activity.getResources().getColor(colorRes));
	      }
	      
	      int chapterIndex = contentCursor.getContent().getChapterIndex();
	      int contentIndex = contentCursor.getContentIndex();
	      int chapterSize = activity.chapterList.getCount();
	      int contentSize = contentCursor.getContent().getEndPosSize();
	      activity.chapterIndexView.setText((chapterIndex + 1) + "/" + chapterSize + "章");
	      // The page label needs a known page count and index: content index 2 of 10 pages reads
	      // 3/10页, otherwise the label is cleared.
	      if (contentSize > 0 && contentIndex >= 0) {
	          activity.pageIndexView.setText((contentIndex + 1) + "/" + contentSize + "页");
	      } else {
	          activity.pageIndexView.setText("");
	      }	
    
	      activity.readingRecord.setChapterIndex(chapterIndex);
	      // Only ready content updates the record's position, link and title and the seek bar; the
	      // chapter index is saved either way.
	      if (contentCursor.getContent().isReady()) {
	          activity.readingRecord.setContentIndex(contentIndex);
	          activity.readingRecord.setContentSize(0);
	          activity.readingRecord.setChapterLink(contentCursor.getContent().getChapter().getSrcLink());
	          activity.readingRecord.setChapterTitle(contentCursor.getContent().getChapter().getTitle());
	          if (contentSize != 0) {
	        	  // The page index is scaled to the bar: index 3 of 12 pages on a max of 1000
	        	  // gives 3 * 1000 / 12 = 250.
	        	  activity.progressSeekBar.setProgress(contentIndex * activity.progressSeekBar.getMax() / contentSize);
	          }
	          // Auto sliding is stopped and started again on each ready page change while it is
	          // active.
	          if (activity.slidingLayout.isAutoSliding()) {
	        	  activity.stopAutoSliding();
	        	  activity.startAutoSliding();        	  
	          } 
	      }
	      
	      activity.chapterLinkView.setText(activity.readingRecord.getChapterLink());
	     
          // The first page of a chapter counts one read. The tracked value is rounded down to
          // hundreds, so 257 is sent as 200.
          if (contentCursor.getContentIndex() == 0) {
          	int readCount = MiConfigSingleton.getInstance().increaseReadCount(1);
          	StatsTracker.trackReadingChapter(activity, "count", readCount / 100 * 100 + "");
          }
	  }
}
