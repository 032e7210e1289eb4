/*
 * Long-press handler for the book rack grid that opens the item menu for the pressed BookWrapper.
 */
package com.lordarex.mibook.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lordarex.mibook.lib.model.data.BookWrapper;

class BookGridLongClickListener implements
		AdapterView.OnItemLongClickListener {
	
	/**
	 * The rack whose gridAdapter is read and whose showItemMenu is called; it must have
	 * gridAdapter set before a long press.
	 */
	final BookRackFragment fragment;

	BookGridLongClickListener(BookRackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v,
			int position, long id) {
		// The item is read from gridAdapter, not from the parent view.
		BookWrapper wrapper = (BookWrapper) fragment.gridAdapter
				.getItem(position);
		fragment.showItemMenu(wrapper, position);
		// Returning true consumes the long press, so no item click follows.
		return true;
	}

}
