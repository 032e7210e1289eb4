/*
 * Puts BaseFragment's ListView and a centred ProgressBar in one FrameLayout, with the spinner
 * drawn on top and hidden at first. startLoading and stopLoading only toggle the spinner and need
 * the view to be created first. The list stays visible underneath.
 */
package com.lordarex.libmars.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lordarex.libmars.activity.MartianActivity;

/**
 * A list with a loading indicator over it, shown between startLoading and stopLoading.
 */
public class BaseListFragment extends BaseFragment {

	private View loadingView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout layout = new FrameLayout(getActivity());
		// super builds the ListView with the id android.R.id.list, so getListView still finds it
		// inside the frame.
		layout.addView(super.onCreateView(inflater, layout, savedInstanceState));
		// Added after the list, so it draws above it.
		loadingView = new ProgressBar(getActivity());
		loadingView.setVisibility(View.GONE);
		layout.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return layout;
	}

	public MartianActivity getBaseActivity() {
		return getHostActivity();
	}

	public void startLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	protected void stopLoading() {
		loadingView.setVisibility(View.GONE);
	}
}
