package com.lordarex.mibook;

import android.os.Bundle;

import com.lordarex.libmars.activity.MarsBaseActivity;
import com.lordarex.mibook.application.MiConfigSingleton;

public abstract class ThemedBaseActivity extends MarsBaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This uses style, not backableStyle. It must be set before super.onCreate so the
		// window is built with it.
		setTheme(MiConfigSingleton.getInstance().themeManager.getCurrentTheme().style);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		applyStatusBarColor(MiConfigSingleton.getInstance().themeManager.getCurrentTheme().backgroundColor);
	}

}
