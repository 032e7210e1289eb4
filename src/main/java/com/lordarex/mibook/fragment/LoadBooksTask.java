/*
 * Loads the shelf's book wrappers from the book manager off the UI thread, showing the loading
 * view first. Once the load is done, it stores the list in fragment.books and displays it.
 * loadBooks and showBooks are protected methods that subclasses can override.
 */
package com.lordarex.mibook.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.BookWrapper;

import java.util.List;

class LoadBooksTask extends AsyncTask<Void, Void, List<BookWrapper>> {

	final BookRackFragment fragment;

	LoadBooksTask(BookRackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.vwLoading.setVisibility(View.VISIBLE);
	}

	@Override
	protected List<BookWrapper> doInBackground(Void... params) {
		return loadBooks(params);
	}

	protected List<BookWrapper> loadBooks(Void... params) {
		return MiConfigSingleton.getInstance().bookManager
				.getBookWrappers();
	}

	@Override
	protected void onPostExecute(List<BookWrapper> result) {
		showBooks(result);
	}

	protected void showBooks(List<BookWrapper> result) {
		// Skipped when the fragment is detached or its activity is finishing. Results arriving
		// after the screen is gone leave fragment.books and the views untouched, and the loading
		// view stays visible.
		if (fragment.getActivity() != null
				&& fragment.getActivity().isFinishing() == false) {
			super.onPostExecute(result);
			fragment.books = result;
			fragment.vwLoading.setVisibility(View.GONE);
			fragment.showBooks(result);
		}
	}
}
