/*
 * Retry handler for a page-mode error view: it refetches the content the cursor points into, then
 * asks the adapter to refresh its pages so the loading state appears.
 */
package com.lordarex.mibook.ui.adapter;

import android.view.View;

import com.lordarex.mibook.lib.model.data.MiReadingContent;

class RetryCursorClickListener implements View.OnClickListener {

	final MiReadingContent.MiContentCursor cursor;
	final ReadingAdapter adapter;

	RetryCursorClickListener(ReadingAdapter adapter, MiReadingContent.MiContentCursor cursor) {
		this.adapter = adapter;
		this.cursor = cursor;
	}

	@Override
	public void onClick(View v) {
		adapter.fetchContent(cursor.getContent());
		adapter.notifyDataChanged();
	}

}
