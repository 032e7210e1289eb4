/*
 * Feeds a list view with book rows, each showing a cover and a title taken from a Book in a list
 * the caller supplies. The list is held by reference, so clear and addBooks change the caller's
 * own list. getView reuses recycled rows through a holder stored as the view tag and hands each
 * cover URL to MiConfigSingleton.displayImage.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.abs.Book;

import java.util.List;

public class AuthorBookAdapter extends BaseAdapter {
	
	private List books;
	
	private Context context;
	
	public AuthorBookAdapter(Context context, List books) {
		this.context = context;
		this.books = books;
	}
	
	/**
	 * Neither clear nor addBooks calls notifyDataSetChanged, so the caller must do so after
	 * changing the list.
	 */
	public void clear() {
		this.books.clear();
	}
	
	public void addBooks(List books) {
		this.books.addAll(books);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows.
		return books == null ? 0 : books.size();
	}

	@Override
	public Object getItem(int pos) {
		return books.get(pos);
	}
	
	/**
	 * Every element must be a Book, or this cast throws ClassCastException; getView depends on it
	 * for each row.
	 */
	public Book getBook(int pos) {
		return (Book) books.get(pos);
	}


	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		AuthorBookViewHolder viewHolder;
		// Only a fresh row is inflated and has its child views looked up; a recycled row reuses
		// the holder saved in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.author_book_item, null);
			viewHolder = new AuthorBookViewHolder();
			viewHolder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_book_name);
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (AuthorBookViewHolder) convertView.getTag();
		}
		Book book = getBook(pos);
		MiConfigSingleton.displayImage(book.getCover(), viewHolder.cover);
		
		viewHolder.name.setText(book.getBookName());
		return convertView;
		
	}

	class AuthorBookViewHolder {

		ImageView cover;
		
		TextView name;
		
	}

}
