/*
 * Jumps the reader to the point where the progress bar is released, once the adapter, the chapter
 * list and the current content are ready.
 */
package com.lordarex.mibook;

import android.widget.SeekBar;

import com.lordarex.mibook.lib.model.data.MiReadingContent;

//Direct Seek by bar
class ReadingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final ReadingActivity activity;
 
	ReadingSeekBarListener(ReadingActivity activity) {
		this.activity = activity;
	}
	  @Override
	  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	      //progress就是当前seekbar的进度，范围就是设定的min~max
	  }

	  @Override
	  public void onStartTrackingTouch(SeekBar seekBar) {
	  }

	  @Override
	  public void onStopTrackingTouch(SeekBar seekBar) {
	      // Without an adapter, a chapter list or ready content, it only shows a wait toast.
	      if (activity.contentAdapter == null || activity.chapterList == null) {
	    	  activity.showToast("请等待数据加载完毕");
	    	  return;
	      }
	      
	      MiReadingContent content = activity.contentAdapter.getCurrentContent();
	      if (content == null || !content.isReady()) {
	    	  activity.showToast("请等待数据加载完毕");
	    	  return;	    	  
	      }
	      
	      // The bar position scales to a content offset: progress 250 of max 1000 over length 4000
	      // gives index 1000, toasted as 25.00%.
	      int progress = seekBar.getProgress();
	      int size = activity.contentAdapter.getContentLength();
	      int index = progress * size / activity.progressSeekBar.getMax();
	      activity.seekToPosition(activity.readingRecord.getChapterIndex(), index, size, true);
	      activity.showToast("已定位到" + String.format("%.2f", (float)index * 100 / size) + "%");
	  }  
	}
