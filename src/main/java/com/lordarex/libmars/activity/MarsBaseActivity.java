/*
 * Wraps a subclass's layout in a FrameLayout together with a ProgressBar and a tap-to-retry
 * TextView, and the private show() keeps exactly one of the three visible. Subclasses call
 * setContentView(int) as usual, implement loadBookInfo, and report the outcome with
 * showContentView or showErrorView. onPostCreate starts the first load, and RetryClickListener
 * calls reload() to show the spinner and load again. Only the layout-id form of setContentView is
 * wrapped, and it must run before any show call, since until then the three view fields are null.
 */
package com.lordarex.libmars.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A screen that loads its data first: the layout is shown inside a frame with a loading view and
 * an error view, and only one of the three is visible at a time. Loading starts once the screen
 * is created; tapping the error view loads again.
 */
public abstract class MarsBaseActivity extends MartianActivity {

	private View contentView;
	private View loadingView;
	private View errorView;

	public abstract void loadBookInfo();

	@Override
	public void setContentView(int layoutResID) {
		FrameLayout frame = new FrameLayout(this);
		// Inflated with frame as parent but not attached, so the layout's root LayoutParams are
		// resolved as FrameLayout params before addView.
		contentView = getLayoutInflater().inflate(layoutResID, frame, false);
		frame.addView(contentView);
		loadingView = new ProgressBar(this);
		frame.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		TextView error = new TextView(this);
		error.setText("加载失败，点击重试");
		error.setGravity(Gravity.CENTER);
		error.setOnClickListener(new RetryClickListener(this));
		errorView = error;
		frame.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		super.setContentView(frame);
		// Starts on the loading view, so none of the layout shows before the first load reports
		// back.
		show(loadingView);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after onCreate, so the subclass's setContentView and setup there are done before
		// loading begins.
		loadBookInfo();
	}

	public void showContentView() {
		show(contentView);
	}

	public void showErrorView() {
		show(errorView);
	}

	void reload() {
		show(loadingView);
		loadBookInfo();
	}

	private void show(View view) {
		// Views are compared by identity, and passing any view other than these three hides all of
		// them.
		contentView.setVisibility(view == contentView ? View.VISIBLE : View.GONE);
		loadingView.setVisibility(view == loadingView ? View.VISIBLE : View.GONE);
		errorView.setVisibility(view == errorView ? View.VISIBLE : View.GONE);
	}
}
