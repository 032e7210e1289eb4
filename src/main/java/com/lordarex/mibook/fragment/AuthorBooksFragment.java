/*
 * Shows a horizontal list of one author's books and opens a book's introduction when an item is
 * tapped. newInstance stores the author in the arguments under AUTHOR_PARAM. loadBooks asks the
 * shared book manager for that author's books and passes an AuthorBooksCallback that carries the
 * title to leave out. dedupBooks, reached through the static filterBooks, cleans up the result,
 * and the view starts with the empty-list text visible.
 */
package com.lordarex.mibook.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.widget.HorizontalListView;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.helper.MiNavigator;
import com.lordarex.mibook.lib.model.data.abs.Book;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AuthorBooksFragment extends Fragment implements AdapterView.OnItemClickListener {

	HorizontalListView bookList;

	ProgressBar loadingBar;

	TextView emptyText;

	private static final String AUTHOR_PARAM = "intent_author";

	/**
	 * Package-level static route into the private dedupBooks of the given fragment.
	 */
	static void filterBooks(AuthorBooksFragment fragment, List books, String excludeName) {
		fragment.dedupBooks(books, excludeName);
	}

	public static AuthorBooksFragment newInstance(String author) {
		Bundle args = new Bundle();
		args.putString(AUTHOR_PARAM, author);
		AuthorBooksFragment fragment = new AuthorBooksFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_author_books, null);
		bookList = (HorizontalListView) view
				.findViewById(R.id.hlv_author_books);
		bookList.setOnItemClickListener(this);
		emptyText = (TextView) view.findViewById(R.id.tv_loading_result);
		emptyText.setText("列表为空");
		emptyText.setVisibility(View.VISIBLE);
		loadingBar = (ProgressBar) view.findViewById(R.id.pb_loading);
		return view;
	}

	public void loadBooks(String author, String excludeName) {
		MiConfigSingleton.getInstance().bookManager.getAuthorBooks(author, new AuthorBooksCallback(this, excludeName));
	}

	// Sorts by name, then drops the excluded title and repeated names.
	private void dedupBooks(List books, String excludeBook) {
		Collections.sort(books, new BookNameComparator(this));
		// A name is dropped only when it equals the name just kept, so repeats go only if the
		// comparator puts them next to each other. For example, if sorting gives [A, B, B, C] and
		// excludeBook is C, the list ends as [A, B]. Starting from "" also removes a first book
		// whose name is empty.
		String lastBook = "";
		for (Iterator iterator = books.iterator(); iterator.hasNext();) {
			Book book = (Book) iterator.next();
			String bookName = book.getBookName();
			if (bookName.equals(excludeBook)) {
				iterator.remove();
			} else if (bookName.equals(lastBook)) {
				iterator.remove();
			} else {
				lastBook = bookName;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The book is read from the adapter, so position must index the adapter's data.
		Book book = (Book) parent.getAdapter().getItem(position);
		// The host activity must be a MartianActivity, or this cast throws ClassCastException.
		MiNavigator.openBookIntro((MartianActivity) getActivity(), book.getSourceId(), book.getSourceName(),
				book.getSourceId(), book.getSourceUrl());
	}
}
