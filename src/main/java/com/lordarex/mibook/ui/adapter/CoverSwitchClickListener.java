/*
 * Opens CoverSwitchActivity when a shelf row's cover is tapped, passing the book's name and id in
 * a Bundle through the adapter's MartianActivity.
 */
package com.lordarex.mibook.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.lordarex.mibook.CoverSwitchActivity;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.abs.Book;

class CoverSwitchClickListener implements View.OnClickListener {
	
	final BookStoreListAdapter adapter;

	final Book book;
	
	final BookWrapper wrapper;
	
	CoverSwitchClickListener(BookStoreListAdapter adapter, Book book, BookWrapper wrapper) {
		this.adapter = adapter;
		this.book = book;
		this.wrapper = wrapper;
	}

	@Override
	public void onClick(View v) {
		Bundle params = new Bundle();
		params.putString("BookName", book.getBookName());
		// The id comes from the wrapper's MiBook, while the name comes from the Book; both belong
		// to the same row's wrapper.
		params.putString("BookId", wrapper.mibook.getBookId());
		adapter.activity.openActivity(CoverSwitchActivity.class, params);
	}

}
