/*
 * Opens the theme picker for a result with request code 201 when clicked, then logs the tap. The
 * fragment's host activity must be a BaseActivity, since it is cast without a check.
 */
package com.lordarex.mibook.fragment;

import android.view.View;

import com.lordarex.mibook.BaseActivity;
import com.lordarex.mibook.ChangeThemeActivity;
import com.lordarex.mibook.helper.StatsTracker;

/**
 * @description Listener for theme.
 *
 */
class ChangeThemeClickListener implements View.OnClickListener {

	final MoreFunctionFragment fragment;

	ChangeThemeClickListener(MoreFunctionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((BaseActivity) fragment
				.getActivity()).launchActivityForResult(
				ChangeThemeActivity.class, null,
				201);
		StatsTracker.trackTab(fragment.getActivity(), "主题切换");
	}
}
