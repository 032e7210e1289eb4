/*
 * Adapts the recommend book-list fetch to a TaskCallback: the success, error and loading hooks
 * each forward to the listener, so the caller handles all three in one place.
 */
package com.lordarex.mibook.fragment.bd;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.task.TaskCallback;
import com.lordarex.mibook.lib.uwjtp.response.BDBookList;
import com.lordarex.mibook.lib.uwjtp.task.RecommendBookListTask;

/**
 * Recommend task that passes its result, error and loading state to the given listener.
 */
class RecommendRequestTask extends RecommendBookListTask {
	final TaskCallback<BDBookList> listener;
	final BDRecommendFragment fragment;

	RecommendRequestTask(BDRecommendFragment fragment, TaskCallback<BDBookList> listener) {
		this.fragment = fragment;
		this.listener = listener;
	}
	
	/**
	 * Success goes through handleBooks, so a list passed to handleBooks directly reaches the
	 * listener the same way a fetched one does.
	 */
	@Override
	public void onSuccess(BDBookList result) {
		handleBooks(result);
	}

	public void handleBooks(BDBookList result) {
		listener.onSuccess(result);
	}
	
	@Override
	public void onError(ErrorResult error) {
		listener.onError(error);
	}
	
	@Override
	protected void showLoading(boolean loading) {
		listener.onLoading(loading);
	}
	
}
