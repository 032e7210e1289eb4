/*
 * Decides what a tap on the sliding reader does: toggle the menu, hide it, open it, or turn the
 * page.
 */
package com.lordarex.mibook;

import android.view.MotionEvent;

import com.lordarex.libsliding.SlidingLayout;
import com.lordarex.mibook.application.MiConfigSingleton;

class ReadingTouchListener implements SlidingLayout.OnTapListener {

	final ReadingActivity activity;
	ReadingTouchListener(ReadingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTap(MotionEvent event) {

		// While loading, outside sliding mode, or while auto sliding, any tap toggles the menu.
		if (activity.contentAdapter.isLoading() || !activity.contentAdapter.isSlidingMode() || activity.slidingLayout.isAutoSliding()) {
			activity.setMenuVisible(activity.menuHidden);
		} else if (!activity.menuHidden) {
			activity.setMenuVisible(false);
       } else {
            int width = activity.getScreenWidth();
            int height = activity.getScreenHeight();
            int x = (int) event.getX();
            int y = (int) event.getY();

            // The middle third in both directions opens the menu; on a 900-pixel-wide screen, x
            // must lie strictly between 300 and 600.
            if (x > width / 3 && x < width * 2 / 3 && y > height / 3 && y < height * 2 / 3) {
            	activity.setMenuVisible(true);
            } else {
           	 	// With tap-to-next-page on, any outer tap goes forward; otherwise the right half
           	 	// goes forward and the left half goes back.
           	 	if (MiConfigSingleton.getInstance().isTapToNextPage()) {
           	 		activity.slidingLayout.slideNext(event, true);
           	 	} else {
           	 		if (x > width / 2) {
           	 			activity.slidingLayout.slideNext(event, true);
           	 		} else { 
           	 			activity.slidingLayout.slidePrevious(event, true);	
           	 		}
           	 	}
            }

	  	 }
	}

}
