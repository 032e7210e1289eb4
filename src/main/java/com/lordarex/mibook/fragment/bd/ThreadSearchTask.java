/*
 * Runs one keyword search for the thread-list fragment and merges its posts into the fragment's
 * adapter. The fragment's adapter and pageNumber are state that every such task writes to. Errors
 * only end the fragment's loading state.
 */
package com.lordarex.mibook.fragment.bd;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.uwjtp.response.TBSearchResults;
import com.lordarex.mibook.lib.uwjtp.task.TiebaSearchTask;
import com.lordarex.mibook.ui.adapter.TieBaThreadAdapter;

/**
 * Adds the posts from one keyword search to the fragment's thread list.
 */
class ThreadSearchTask extends TiebaSearchTask {
	final TBThreadListFragment fragment;

	ThreadSearchTask(TBThreadListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(TBSearchResults result) {
		handleResults(result);
	}

	@Override
	public void onError(ErrorResult error) {
		// A failed search leaves the list and pageNumber as they are; only the loading state ends.
		fragment.stopLoading();
	}

	/**
	 * Empty because loading is ended through fragment.stopLoading on both the result path and the
	 * error path.
	 */
	@Override
	public void showLoading(boolean loading) {
	}

	public void handleResults(TBSearchResults results) {
		// Results arriving after the activity is gone are dropped, leaving pageNumber unchanged.
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}

		// Whichever search answers first creates the empty adapter; every result is then appended.
		if (fragment.adapter == null) {
			fragment.adapter = new TieBaThreadAdapter(fragment.getSafeContext());
			fragment.getListView().setAdapter(fragment.adapter);
		}
		fragment.adapter.addThreads(results.getPosts());
		fragment.adapter.notifyDataSetChanged();
		// Both searches of a round asked for the same page, so the page advances once a round.
		fragment.pageNumber = getParams().getPn() + 1;
		fragment.stopLoading();
	}
}
