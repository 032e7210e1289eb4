/*
 * Opens the rank screen on click and logs the tap with the stats tracker. The fragment's host
 * activity must be a BaseActivity, since it is cast without a check.
 */
package com.lordarex.mibook.fragment;

import android.view.View;

import com.lordarex.mibook.BaseActivity;
import com.lordarex.mibook.RankHuangActivity;
import com.lordarex.mibook.helper.StatsTracker;

/**
 * @description Listener that opens the rank page.
 *
 */
class RankHuangClickListener implements View.OnClickListener {

	final MoreFunctionFragment fragment;

	RankHuangClickListener(MoreFunctionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((BaseActivity) fragment
				.getActivity())
				.startActivity(RankHuangActivity.class);
		StatsTracker.trackTab(fragment.getActivity(), "书荒诊所");
	}
}
