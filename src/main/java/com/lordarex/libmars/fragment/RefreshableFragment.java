/*
 * A fragment whose view is a RefreshLayout wrapping the view a subclass builds in
 * createContentView. The layout reads options.scrollDistance on each touch and calls
 * onRefreshStarted with the content view. The subclass calls setRefreshComplete when done; until
 * then the header stays and further pulls are ignored. setColorResource and setRefreshComplete
 * need onCreateView to have run, since refreshLayout is null before.
 */
package com.lordarex.libmars.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose content can be pulled down to refresh: pulling from the top of the content
 * further than the options' share of its height starts onRefreshStarted, and the header stays
 * until setRefreshComplete.
 */
public abstract class RefreshableFragment extends BaseFragment {

	/** The pull settings; scrollDistance is the share of the height to pull (0.5 by default). */
	public static class Options {
		/**
		 * A fraction of the RefreshLayout's height, not pixels.
		 */
		float scrollDistance = 0.5F;

		public static Options create() {
			return new Options();
		}

		public Options scrollDistance(float distance) {
			scrollDistance = distance;
			return this;
		}

		/**
		 * Returns the same instance; options are changed in place.
		 */
		public Options build() {
			return this;
		}
	}

	/**
	 * Read by RefreshLayout in the same package. Replacing it with setupRefreshOptions takes
	 * effect on the next touch.
	 */
	Options options = new Options();
	private RefreshLayout refreshLayout;

	public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public abstract void onRefreshStarted(View view);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		refreshLayout = new RefreshLayout(this);
		// refreshLayout is passed as container so inflation in createContentView sees its parent.
		// setContent adds the returned view itself.
		refreshLayout.setContent(createContentView(inflater, refreshLayout, savedInstanceState));
		return refreshLayout;
	}

	public void setupRefreshOptions(Options options) {
		this.options = options;
	}

	/** Colours the header shown while pulling and refreshing. */
	public void setColorResource(int colorRes) {
		refreshLayout.header.setBackgroundColor(getResources().getColor(colorRes));
	}

	public void setRefreshComplete() {
		refreshLayout.finishRefresh();
	}
}
