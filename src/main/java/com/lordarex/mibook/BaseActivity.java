/*
 * Base activity that applies the current theme and a translucent status bar, and reports each
 * resume and pause to a stats agent.
 */
package com.lordarex.mibook;

import android.os.Bundle;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.mibook.application.MiConfigSingleton;

public class BaseActivity extends MartianActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate so that the window and its views pick up the
		// backable style.
		setTheme(MiConfigSingleton.getInstance().themeManager.getCurrentTheme().backableStyle);
		super.onCreate(savedInstanceState);
		setTranslucentStatus(true);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after the layout is in place so that the status bar matches the theme background.
		applyStatusBarColor(MiConfigSingleton.getInstance().themeManager.getCurrentTheme().backgroundColor);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.symetor.stats.StatsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.symetor.stats.StatsAgent.onPause(this);
	}
}
