/*
 * Binds a chapter cursor to single-line title rows and bolds the row whose cursor position equals
 * the index given at construction. toggleOrder flips a flag, and getView reads that flag to map
 * each displayed position to a cursor row counted from the end.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.lordarex.mibook.R;

/**
 * The chapter titles of a chapter cursor (column "title"), the current chapter in bold. In reverse
 * order the last chapter comes first; item positions and ids stay those of the cursor.
 */
public class ChapterAdapter extends CursorAdapter {

	/**
	 * Cursor row of the chapter to show in bold. It is fixed for the life of this adapter.
	 */
	private final int currentChapterIndex;
	private boolean reverse;

	public ChapterAdapter(Context context, Cursor cursor, int currentChapterIndex) {
		super(context, cursor, 0);
		this.currentChapterIndex = currentChapterIndex;
	}

	public boolean isReverse() {
		return reverse;
	}

	public void toggleOrder() {
		reverse = !reverse;
		// Makes every visible row bind again under the new position mapping.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// In reverse order the displayed position maps to a row counted from the end. With 10
		// chapters, position 0 shows row 9 and position 9 shows row 0.
		return super.getView(reverse ? getCount() - position - 1 : position, convertView, parent);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.dialog_single_choice_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView titleView = (TextView) view;
		titleView.setText(cursor.getString(cursor.getColumnIndex("title")));
		// The cursor's own row is compared here, not the displayed position, so the same chapter
		// stays bold in either order.
		titleView.setTypeface(null, cursor.getPosition() == currentChapterIndex ? Typeface.BOLD : Typeface.NORMAL);
	}
}
