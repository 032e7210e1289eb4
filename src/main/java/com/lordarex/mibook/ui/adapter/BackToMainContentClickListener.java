/*
 * Click handler for a list-mode error view: when the adapter has a listener, it reports the failed
 * content's chapter index through onChapterSelected.
 */
package com.lordarex.mibook.ui.adapter;

import android.view.View;

import com.lordarex.mibook.lib.model.data.MiReadingContent;

class BackToMainContentClickListener implements View.OnClickListener {

	final MiReadingContent content;
	final ReadingAdapter adapter;

	BackToMainContentClickListener(
			ReadingAdapter adapter,
			MiReadingContent content) {
		this.adapter = adapter;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onChapterSelected(content.getChapterIndex());
		}
	}

}
