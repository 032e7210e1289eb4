package com.lordarex.mibook;

import android.os.Bundle;

import com.lordarex.libmars.activity.MarsActivity;
import com.lordarex.mibook.application.MiConfigSingleton;

public class BaseActivity extends MarsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate, so views created afterwards use the current
		// theme.
		setTheme(MiConfigSingleton.getInstance().themeManager.getCurrentTheme().themeResId);
		super.onCreate(savedInstanceState);
		setTranslucentStatus(true);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The status bar tint is reapplied after every setContentView to match the current theme.
		setStatusBarTintColor(MiConfigSingleton.getInstance().themeManager.getCurrentTheme().statusBarTintColor);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.symetor.a.f.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.symetor.a.f.a(this);
	}
}
