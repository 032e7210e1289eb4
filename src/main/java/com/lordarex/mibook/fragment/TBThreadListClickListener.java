/*
 * Opens the thread list screen on click and logs the tap with the stats tracker. The fragment's
 * host activity must be a BaseActivity, since it is cast without a check.
 */
package com.lordarex.mibook.fragment;

import android.view.View;

import com.lordarex.mibook.BaseActivity;
import com.lordarex.mibook.TBThreadListActivity;
import com.lordarex.mibook.helper.StatsTracker;

/**
 * @description Listener that opens the thread list.
 *
 */
class TBThreadListClickListener implements View.OnClickListener {

	final MoreFunctionFragment fragment;

	TBThreadListClickListener(MoreFunctionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((BaseActivity) fragment
				.getActivity())
				.startActivity(TBThreadListActivity.class);
		StatsTracker.trackTab(fragment.getActivity(), "推文网盘");
	}
}
