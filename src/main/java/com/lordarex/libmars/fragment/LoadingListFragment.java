/*
 * loadData shows the spinner. Subclasses that override it call super to get the spinner, and call
 * hideLoading when their rows arrive.
 */
package com.lordarex.libmars.fragment;

/**
 * A list whose subclasses fetch their rows in loadData and call hideLoading when done.
 */
public class LoadingListFragment extends BaseListFragment {

	public void loadData() {
		startLoading();
	}

	public void hideLoading() {
		stopLoading();
	}
}
