/*
 * Item click handler for the book rack grid that hands the tapped BookWrapper and its position to
 * BookRackFragment.openWrapper.
 */
package com.lordarex.mibook.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lordarex.mibook.lib.model.data.BookWrapper;

class BookGridItemClickListener implements
		AdapterView.OnItemClickListener {

	/**
	 * The rack whose openWrapper receives each tap, kept for the listener's lifetime.
	 */
	final BookRackFragment fragment;

	BookGridItemClickListener(BookRackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the AdapterView, unlike the long-click listener, which reads
		// gridAdapter.
		BookWrapper wrapper = (BookWrapper) parent
				.getItemAtPosition(position);
		fragment.openWrapper(wrapper, position);
	}

}
