/*
 * Click handler on the last page that reports chapter index 0 to the adapter's listener, when one
 * is set.
 */
package com.lordarex.mibook.ui.adapter;

import android.view.View;

class BackToSearchClickListener implements View.OnClickListener {

	final ReadingAdapter adapter;

	BackToSearchClickListener(ReadingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onChapterSelected(0);
		}
	}

}
