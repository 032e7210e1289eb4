/*
 * Click handler for a page-mode error view: at click time it reads the chapter index from the
 * cursor's content and passes it to the listener's onChapterSelected, if a listener is set.
 */
package com.lordarex.mibook.ui.adapter;

import android.view.View;

import com.lordarex.mibook.lib.model.data.MiReadingContent;

class BackToMainCursorClickListener implements View.OnClickListener {

	final MiReadingContent.MiContentCursor cursor;
	final ReadingAdapter adapter;

	BackToMainCursorClickListener(
			ReadingAdapter adapter,
			MiReadingContent.MiContentCursor cursor) {
		this.adapter = adapter;
		this.cursor = cursor;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener
					.onChapterSelected(cursor.getContent().getChapterIndex());
		}
	}

}
