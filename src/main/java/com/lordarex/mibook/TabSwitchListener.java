/*
 * Switches the reading style when a style tab is picked, saving the new index and refreshing the
 * style views.
 */
package com.lordarex.mibook;

import com.lordarex.libmars.widget.ScrollTabWidget;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.ui.ReaderStyle;

class TabSwitchListener implements ScrollTabWidget.OnTabSelectedListener {
	final ReadingActivity activity;
	TabSwitchListener(ReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int position, boolean triggeredFromSwipe) {
		// The old index is read before the new one is saved, so updateReadingStyle gets both.
		int style = MiConfigSingleton.getInstance().getReadingStyleIndex();
		activity.updateReadingStyle(style, position);
   	 	MiConfigSingleton.getInstance().setReadingStyleIndex(position);
        // In night mode the theme is reloaded instead of applying the day style directly.
        if (MiConfigSingleton.getInstance().isNightMode()) {
       	 activity.reloadReaderTheme();
        } else {
       	ReaderStyle readerStyle = MiConfigSingleton.getInstance().getReaderStyle();
           	activity.applyReaderStyle(readerStyle);
           	activity.refreshReaderStyle(readerStyle);
        }
        activity.refreshStyleViews();	
	}
}
