/*
 * Handles a long press on a bookshelf item by opening the fragment's item menu for that wrapper,
 * and returns true so the press is consumed and no normal click follows.
 */
package com.lordarex.mibook.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lordarex.mibook.lib.model.data.BookWrapper;

class BookLongClickListener implements AdapterView.OnItemLongClickListener {
	final BookRackFragment fragment;

	BookLongClickListener(BookRackFragment bookRackFragment) {
		this.fragment = bookRackFragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Reads from listAdapter, so position must index that adapter.
		BookWrapper wrapper = (BookWrapper) fragment.listAdapter
				.getItem(position);
		fragment.showItemMenu(wrapper, position);
		return true;
	}
}
