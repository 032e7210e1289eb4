/*
 * Swipe handler that finishes the translucent-status activity it was built for when
 * SwipeTouchListener reports a swipe.
 */
package com.lordarex.mibook;

import android.content.Context;

import com.lordarex.libmars.widget.SwipeTouchListener;

class SwipeFinishListener extends SwipeTouchListener {
	
	final TranslucentStatusActivity activity;
	
	SwipeFinishListener(TranslucentStatusActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	  @Override
	  public void onSwipe() {
		  activity.finish();
	  }
}
