/*
 * AppListTask subclass bound to an AppRecommendFragment. On success, it builds an AppListAdapter
 * from the app list and installs it on the fragment's list view together with a
 * SiteItemClickListener. When loading ends, it hides the fragment's loading view.
 */
package com.lordarex.mibook.fragment;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.data.MiAppList;
import com.lordarex.mibook.helper.AppListTask;
import com.lordarex.mibook.ui.adapter.AppListAdapter;

/**
 * Task callback that fills the fragment's list once the app list arrives.
 */
class AppListRequestTask extends AppListTask {
	final AppRecommendFragment fragment;

	AppListRequestTask(AppRecommendFragment appRecommendFragment) {
		this.fragment = appRecommendFragment;
	}

	@Override
	public void onSuccess(Object obj) {
		// The result is cast to MiAppList, so any other type throws ClassCastException.
		showApps((MiAppList) obj);
	}

	@Override
	protected void showLoading(boolean loading) {
		// Only the end of loading is acted on; the start is not handled here.
		if (!loading) {
			fragment.hideLoading();
		}
	}

	public void showApps(MiAppList list) {
		// The adapter is stored on the fragment so it can be reached later.
		fragment.adapter = new AppListAdapter(
				fragment.getHostActivity(), list.getApps());
		fragment.getListView().setAdapter(fragment.adapter);
		// The item listener is built with this task, not with the fragment.
		fragment.getListView().setOnItemClickListener(
				new SiteItemClickListener(this));
	}

	/**
	 * Errors show nothing, and the list keeps whatever adapter it already had.
	 */
	@Override
	public void onError(ErrorResult e) {
	}

}
