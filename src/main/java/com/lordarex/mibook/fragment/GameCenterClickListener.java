/*
 * Opens the game center URL from the online config in the main page when clicked, then logs the
 * tap. The host activity must be a BaseActivity. A click does nothing when the URL is not valid.
 */
package com.lordarex.mibook.fragment;

import android.view.View;

import com.lordarex.mibook.BaseActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.data.MiGameUrl;
import com.lordarex.mibook.helper.MiNavigator;
import com.lordarex.mibook.helper.StatsTracker;

/**
 * @description Listener for get game center.
 *
 */
class GameCenterClickListener implements View.OnClickListener {

	final MoreFunctionFragment fragment;

	GameCenterClickListener(MoreFunctionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MiGameUrl url = MiConfigSingleton.getInstance().onlineConfig.getGameUrl();
		// An invalid URL makes the click a no-op with no tracking.
		if (url.isValid()) {
			MiNavigator.openMainPage(
					(BaseActivity) fragment
							.getActivity(), url.getUrl());
			StatsTracker.trackTab(fragment.getActivity(), "游戏中心");
		}
	}
}
