/*
 * Forwards a tap on a bookshelf item to BookRackFragment.openWrapper, passing the BookWrapper read
 * from the clicked AdapterView at that position.
 */
package com.lordarex.mibook.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lordarex.mibook.lib.model.data.BookWrapper;

class BookItemClickListener implements AdapterView.OnItemClickListener {
	final BookRackFragment fragment;

	BookItemClickListener(BookRackFragment rackFragment) {
		this.fragment = rackFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BookWrapper wrapper = (BookWrapper) parent.getItemAtPosition(position);
		fragment.openWrapper(wrapper, position);
	}
}
