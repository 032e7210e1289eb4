/*
 * Lists MiBook entries in url_item rows, with the book name above its URL, and reuses any recycled
 * view. setBooks swaps the whole list but does not notify, so the caller must call
 * notifyDataSetChanged afterwards for the list to redraw.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.model.data.MiBook;

import java.util.List;

/**
 * The books read lately, each row with the book's name and its page.
 */
public class HistoryAdapter extends BaseAdapter {

	private final Context context;
	private List<MiBook> books;

	public HistoryAdapter(Context context, List<MiBook> books) {
		this.context = context;
		this.books = books;
	}

	public void setBooks(List<MiBook> books) {
		this.books = books;
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they refer to different books after setBooks replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.url_item, parent, false);
		MiBook book = books.get(position);
		((TextView) view.findViewById(R.id.tv_url_name)).setText(book.getBookName());
		((TextView) view.findViewById(R.id.tv_url)).setText(book.getUrl());
		return view;
	}
}
