/*
 * Formats two bookmark columns for BookMarkAdapter: a percentage stored as an integer in
 * hundredths, and a time in milliseconds. Every other view keeps the adapter's default text
 * binding.
 */
package com.lordarex.mibook.ui.adapter;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.TextView;

import com.lordarex.libmars.utils.DateUtils;
import com.lordarex.mibook.R;

class BookMarkViewBinder implements SimpleCursorAdapter.ViewBinder {
	
	final BookMarkAdapter adapter;
	
	BookMarkViewBinder(BookMarkAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean setViewValue(View view, Cursor cursor, int index) {
		
		boolean result = false;
		
		switch(view.getId()) {
			
			case R.id.tv_dimi_percent: {
				
				// The column holds hundredths of a percent: 1234 becomes 12.34 and shows as
				// "12.34%", with the decimal separator of the default locale.
				float percent = (float) cursor.getInt(index) / 100;
				
				((TextView) view).setText(String.format("%.2f", percent) + "%");
				
				result = true;
				break;
			}
			
			case R.id.tv_mark_time: {
				
				long millis = cursor.getLong(index);
				
				((TextView) view).setText(DateUtils.formatTime(millis));
				
				result = true;
				break;
			}
			
		}
		
		// Returning false for any other view, such as the summary, lets SimpleCursorAdapter bind
		// that column's text itself.
		return result;
		
	}

}
