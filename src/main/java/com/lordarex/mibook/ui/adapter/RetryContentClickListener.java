/*
 * Retry handler for a list-mode error view: it requests the chapter again for the same content
 * object and refreshes the views so the new state shows.
 */
package com.lordarex.mibook.ui.adapter;

import android.view.View;

import com.lordarex.mibook.lib.model.data.MiReadingContent;

class RetryContentClickListener implements View.OnClickListener {

	final MiReadingContent content;
	final ReadingAdapter adapter;

	RetryContentClickListener(ReadingAdapter adapter,
			MiReadingContent content) {
		this.adapter = adapter;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		adapter.fetchContent(content);
		adapter.notifyDataChanged();
	}

}
