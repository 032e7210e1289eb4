/*
 * Preference screen base that themes itself, makes the status bar translucent with a colored bar
 * view on top, and finishes the activity on a swipe. onCreate sets the theme before
 * super.onCreate, then wraps the window content, then attaches the swipe listener to the content
 * view. dispatchTouchEvent feeds every event to that listener's gesture detector first.
 */
package com.lordarex.mibook;

import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lordarex.libmars.config.MarsConfig;
import com.lordarex.libmars.widget.SwipeTouchListener;
import com.lordarex.mibook.application.MiConfigSingleton;

public class TranslucentStatusActivity  extends PreferenceActivity {

	  /**
	   * Stays null when no content view was found, and then touches pass straight through.
	   */
	  private SwipeTouchListener touchListener = null;

	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
			setTheme(MiConfigSingleton.getInstance().themeManager.getCurrentTheme().noActionBarStyle);
	      super.onCreate(savedInstanceState);
	      applyTranslucentStatusBar();
	      attachTouchListener();
	  }

	  public void attachTouchListener() {
	      View content = findViewById(android.R.id.content);
	      // A missing content view throws only in debug builds; otherwise swiping is left off.
	      if (content == null) {
	    	  if (MarsConfig.DEBUG) {
	    		  throw new IllegalStateException(
	    			"Content view is null. Make sure you have called setContentView.");
	    	  }
	      } else {
	    	  touchListener = new SwipeFinishListener(this, this);
	    	  content.setOnTouchListener(touchListener);
	      }
	  }

	  @Override
	  public boolean dispatchTouchEvent(MotionEvent motionEvent) {
	      // An event skips normal dispatch only when the gesture detector handles it and it is not
	      // ACTION_DOWN, so down events still reach the views.
	      return touchListener == null ? super.dispatchTouchEvent(motionEvent) :
			  	 (touchListener.getGestureDetector().onTouchEvent(motionEvent) && motionEvent.getAction() != MotionEvent.ACTION_DOWN) ||
				  super.dispatchTouchEvent(motionEvent);
	  }
	  
	  public void applyTranslucentStatusBar() {
	        // FLAG_TRANSLUCENT_STATUS first exists at KitKat; older devices skip the whole wrap.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	            Window window = getWindow();
	            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
	                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

	            // The window draws under the status bar, so a view of the status bar's height, in
	            // the theme's background color, fills that strip.
	            ViewGroup decorView = (ViewGroup) window.getDecorView();
	            View statusBarView = new View(this);
	            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
	                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
	            lp.gravity = Gravity.TOP;
	            statusBarView.setLayoutParams(lp);
	            statusBarView.setBackgroundColor(getResources().
	            	  getColor(MiConfigSingleton.getInstance().themeManager.getCurrentTheme().backgroundColor));
	            statusBarView.setVisibility(View.VISIBLE);

	            LinearLayout wrapper = new LinearLayout(this);
	            wrapper.setOrientation(LinearLayout.VERTICAL);

	            // 取得根布局
	            View contentChild = decorView.getChildAt(0);
	            // 移除旧的根布局
	            decorView.removeAllViews();
	            // The old root moves below the new bar view inside a vertical wrapper, which
	            // pushes the content under the bar.
	            wrapper.addView(statusBarView);
	            wrapper.addView(contentChild);

	            // 再次添加新的布局内容
	            decorView.addView(wrapper, ViewGroup.LayoutParams.MATCH_PARENT,
	                    ViewGroup.LayoutParams.MATCH_PARENT);
	        }
	    }

	    public int getStatusBarHeight() {
	        int result = 0;
	        int resourceId = getResources().getIdentifier("status_bar_height",
	                "dimen", "android");
	        // A zero resource id means the platform dimension was not found, which leaves a height
	        // of 0.
	        if (resourceId > 0) {
	            result = getResources().getDimensionPixelSize(resourceId);
	        }
	        return result;
	    }
}
