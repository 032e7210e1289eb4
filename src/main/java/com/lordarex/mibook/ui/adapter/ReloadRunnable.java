/*
 * Deferred task posted by the adapter to retry pagination of one content once the text view has
 * been laid out.
 */
package com.lordarex.mibook.ui.adapter;

import com.lordarex.mibook.lib.model.data.MiReadingContent;

class ReloadRunnable implements Runnable {

	final MiReadingContent content;
	final ReadingAdapter adapter;

	ReloadRunnable(ReadingAdapter adapter,
			MiReadingContent content) {
		this.adapter = adapter;
		this.content = content;
	}

	@Override
	public void run() {
		adapter.loadContent(content);
	}

}
