/*
 * Base activity that applies the current theme's no-action-bar style before super.onCreate builds
 * the window. After each setContentView it colors the status bar with the theme's background
 * color. It also reports resume and pause to StatsAgent after the superclass calls.
 */
package com.lordarex.mibook;

import android.os.Bundle;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.symetor.stats.StatsAgent;

public class ThemedActivity extends MartianActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(MiConfigSingleton.getInstance().themeManager.getCurrentTheme().noActionBarStyle);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		applyStatusBarColor(MiConfigSingleton.getInstance().themeManager.getCurrentTheme().backgroundColor);
	}
	
	 @Override
	  protected void onResume() {
	      super.onResume();
	      StatsAgent.onResume(this);
	  }

	  @Override
	  protected void onPause() {
	      super.onPause();
	      StatsAgent.onPause(this);
	  }
}
