/*
 * Delivers a book search's outcome to ReadingActivity. Matches are stored in its searchResults and
 * shown, errors become a toast with the error message, and loading changes toggle its loading
 * indicator.
 */
package com.lordarex.mibook;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ListCallback;

import java.util.List;

class SourceSearchCallback implements ListCallback {

	final ReadingActivity activity;
	SourceSearchCallback(ReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List list) {
		// An empty result only shows a toast, and the previous searchResults stay unchanged.
		if (list.size() == 0) {
			activity.showToast("未搜索到匹配书籍");
		} else {
			activity.searchResults = list;
			activity.showSearchResults(list);
		}
	}

	@Override
	public void onError(ErrorResult errorResult) {
		activity.showToast("书籍搜索失败: " + errorResult.getMessage());
	}

	@Override
	public void onLoading(boolean isLoading) {
		activity.showLoading(isLoading);
	}

}
