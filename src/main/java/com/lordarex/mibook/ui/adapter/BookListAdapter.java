/*
 * Lists books as rows showing cover, title, author, a category-and-status line and a short
 * introduction, all read from Book objects in a list owned by the caller. Rows are recycled
 * through a holder kept in each view's tag. clear and addBooks change that shared list directly
 * and leave redrawing to the caller.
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

import java.util.List;

public class BookListAdapter extends BaseAdapter {
	
	private List books;
	
	private Context context;
	
	public BookListAdapter(Context context, List books) {
		this.context = context;
		this.books = books;
	}
	
	/**
	 * clear and addBooks do not call notifyDataSetChanged; the caller must do so after changing
	 * the list.
	 */
	public void clear() {
		this.books.clear();
	}
	
	public void addBooks(List books) {
		this.books.addAll(books);
	}

	@Override
	public int getCount() {
		return books == null ? 0 : books.size();
	}

	@Override
	public Object getItem(int pos) {
		return books.get(pos);
	}
	
	/**
	 * Elements must be Book instances, or this cast throws ClassCastException.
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
		BookListViewHolder viewHolder;
		// A new row is inflated once and its five child views are cached in the holder, so later
		// binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.book_list_item, null);
			viewHolder = new BookListViewHolder();
			viewHolder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_bookname);
			viewHolder.author = (TextView) convertView.findViewById(R.id.tv_author);
			viewHolder.categoryStatus = (TextView) convertView.findViewById(R.id.tv_category_status);
			viewHolder.summary = (TextView) convertView.findViewById(R.id.tv_summary);
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (BookListViewHolder) convertView.getTag();
		}
		Book book = getBook(pos);
		
		viewHolder.name.setText(book.getBookName());
		// An empty or null cover URL shows the bundled default drawable instead of loading an
		// image. Both branches set the image, so a recycled row never keeps the previous book's
		// cover.
		if (TextUtils.isEmpty(book.getCover())) {
			viewHolder.cover.setImageResource(R.drawable.cover_default);
		} else {
			MiConfigSingleton.displayImage(book.getCover(), viewHolder.cover);
		}
		viewHolder.author.setText(book.getAuthor());
		// Category "Fantasy" and status "Ongoing" give "Fantasy | Ongoing"; a null field prints as
		// "null" through string concatenation.
		viewHolder.categoryStatus.setText(book.getCategory() + " | " + book.getStatus());
		viewHolder.summary.setText(book.getShortIntro());
		
		return convertView;
		
	}
	
	class BookListViewHolder {
		
		ImageView cover;
		
		TextView name;
		
		TextView author;
		
		TextView categoryStatus;
		
		TextView summary;
		
	}

}
