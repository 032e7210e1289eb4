/*
 * Takes each page request's outcome for a book list, adding the books to its adapter and ending
 * its loading state.
 */
package com.lordarex.mibook.fragment.bd;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.task.TaskCallback;
import com.lordarex.mibook.lib.uwjtp.response.BDBookList;
import com.lordarex.mibook.ui.adapter.BookListAdapter;

class BookListCallback implements TaskCallback<BDBookList> {
	final BaseBookListFragment fragment;

	BookListCallback(BaseBookListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(BDBookList result) {
		handleBooks(result);
	}

	@Override
	public boolean isValid(BDBookList result) {
		// A result counts as valid when its book list is non-null, even if that list is empty.
		return hasBooks(result);
	}
	
	@Override
	public void onError(ErrorResult error) {
		fragment.stopLoading();
	}

	@Override
	public void onLoading(boolean loading) {
	}

	public void handleBooks(BDBookList result) {
		// Pages arriving after the activity is gone or finishing are dropped.
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		if (fragment.adapter == null) {
			// The first page creates the adapter and attaches it to the list; later pages append
			// to it.
			fragment.adapter = new BookListAdapter(fragment.getSafeContext(), result.getBooks());
			fragment.getListView().setAdapter(fragment.adapter);
		} else {
			fragment.adapter.addBooks(result.getBooks());
		}
		fragment.adapter.notifyDataSetChanged();
		fragment.pageNumber += 1;
		fragment.stopLoading();
	}
	
	public boolean hasBooks(BDBookList result) {
		return result.getBooks() != null;
	}
}
