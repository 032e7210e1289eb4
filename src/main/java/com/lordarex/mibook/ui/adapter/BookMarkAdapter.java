/*
 * Binds bookmark rows from a database cursor: the summary, markTime and dimiPercent columns go to
 * three text views, BookMarkViewBinder formats the last two, and the adapter registers for the
 * cursor's content changes.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;

import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.model.data.MiBookMark;

public class BookMarkAdapter extends SimpleCursorAdapter {

	public BookMarkAdapter(Context context, Cursor cursor) {
		
		super(context, R.layout.book_mark_item, cursor,
				
				new String[] {"summary", "markTime", "dimiPercent"},
				
				new int[]{R.id.tv_summary, R.id.tv_mark_time, R.id.tv_dimi_percent},
				
				CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		
		this.setViewBinder(new BookMarkViewBinder(this));
		
	}
	
	public MiBookMark getBookMark(int pos) {
		
		// getItem returns the adapter's cursor moved to pos, and DatabaseHelper.fromCursor turns
		// that row into a MiBookMark.
		Cursor cursor = (Cursor) getItem(pos);
		
		return com.common.util.DatabaseHelper.fromCursor(MiBookMark.class, cursor);
		
	}

}
