/*
 * Shows book search results in a list and tracks one chosen row. Each row shows the book's name,
 * author, source display name, cover and, when present, its latest chapter; the row whose position
 * equals selectedIndex shows the selection mark. setSelectedIndex only moves the index, so the
 * caller refreshes the list, and getSelectedBook reads the book at that index.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.factory.ChapterListFactory;

import java.util.List;

public class BookSearchAdapter extends BaseAdapter {

	private Context context;
	
	private List books;
	
	/**
	 * Starts at 0, so the first result counts as chosen until another index is set.
	 */
	private int selectedIndex = 0;
	
	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}
	
	public BookSearchAdapter(Context context, List books) {
		this.context = context;
		this.books = books;
	}

	public int getCount() {
		return books.size();
	}

	public Object getItem(int position) {
		return books.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Casts the element at selectedIndex to Book; with an empty list or an index past the end, the
	 * list's get throws.
	 */
	public Book getSelectedBook() {
		return (Book) getItem(selectedIndex);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_result_item, null);
			holder = new ViewHolder();
			holder.coverView = (ImageView)convertView.findViewById(R.id.iv_cover);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_book_name);
			holder.authorView = (TextView)convertView.findViewById(R.id.tv_author);
			holder.sourceView = (TextView)convertView.findViewById(R.id.tv_source);
			holder.selectionView = (ImageView)convertView.findViewById(R.id.iv_selection);
			holder.lastChapterView = (TextView)convertView.findViewById(R.id.tv_latest_chapter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		Book item = (Book) getItem(position);
		// An empty name or author clears the line, so a recycled row does not keep another book's.
		if(!TextUtils.isEmpty(item.getBookName())) 
			holder.nameView.setText(item.getBookName());
		else
			holder.nameView.setText("");
		
		if(!TextUtils.isEmpty(item.getAuthor())) 
			holder.authorView.setText(item.getAuthor());
		else
			holder.authorView.setText("");
		
		holder.sourceView.setText(ChapterListFactory.getSourceDisplayName(item.getSourceName()));
		MiConfigSingleton.displayImage(item.getCover(),holder.coverView);
		
		// The latest-chapter line is hidden rather than blanked when empty, so it takes no space
		// in rows that have none.
		if(!TextUtils.isEmpty(item.getLastChapter())) {
			holder.lastChapterView.setVisibility(View.VISIBLE);
			holder.lastChapterView.setText(item.getLastChapter());
		} else {
			holder.lastChapterView.setVisibility(View.GONE);
		}
		
		// Visibility is set in both branches because a recycled row may still carry the mark from
		// another position.
		if(position == selectedIndex)
			holder.selectionView.setVisibility(View.VISIBLE);
		else 
			holder.selectionView.setVisibility(View.GONE);
		
		return convertView;
	}

	class ViewHolder {
		ImageView coverView;
		TextView nameView;
		TextView authorView;
		TextView sourceView;
		TextView lastChapterView;
		ImageView selectionView;
	}
	
}
