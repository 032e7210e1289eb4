/*
 * Opens the app recommendation screen when its view is clicked, then logs the tap with the stats
 * tracker. The fragment's host activity must be a BaseActivity, because the cast is made without a
 * check.
 */
package com.lordarex.mibook.fragment;

import android.view.View;

import com.lordarex.mibook.BaseActivity;
import com.lordarex.mibook.AppRecommendActivity;
import com.lordarex.mibook.helper.StatsTracker;

/**
 * @description Listener for recommend app.
 *
 */
class AppRecommendClickListener implements View.OnClickListener {

	final MoreFunctionFragment fragment;

	AppRecommendClickListener(MoreFunctionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((BaseActivity) fragment
				.getActivity())
				.startActivity(AppRecommendActivity.class);
		StatsTracker.trackTab(fragment.getActivity(), "初创项目精选");
	}
}
