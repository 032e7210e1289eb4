/*
 * Opens the shelf fragment's item menu when a row's popup icon is tapped, passing the wrapper and
 * list position captured when the row was bound.
 */
package com.lordarex.mibook.ui.adapter;

import android.view.View;

import com.lordarex.mibook.lib.model.data.BookWrapper;

class PopupHintClickListener implements View.OnClickListener {
	
	final BookStoreListAdapter adapter;
	
	final BookWrapper wrapper;
	
	final int position;
	
	PopupHintClickListener(BookStoreListAdapter adapter, BookWrapper wrapper, int position) {
		this.adapter = adapter;
		this.wrapper = wrapper;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.showItemMenu(wrapper, position);
	}

}
