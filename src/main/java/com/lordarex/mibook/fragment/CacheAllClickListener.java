/*
 * Toggles caching of the whole shelf. When idle, it shows a dialog with two start modes, handled
 * by CacheModeDialogListener. When caching is on, it restores the start icon and label, clears
 * cachingAll and stops the task for the book at cacheAllIndex.
 */
package com.lordarex.mibook.fragment;

import android.view.View;

import com.lordarex.dialog.DialogBuilder;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;

class CacheAllClickListener implements View.OnClickListener {

	final BookRackFragment fragment;
	CacheAllClickListener(BookRackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.books == null) {
			return;
		}
		if (!fragment.cachingAll) {
			// An index outside the book list restarts the pass at the first book.
			if (fragment.cacheAllIndex >= fragment.books.size()
					|| fragment.cacheAllIndex < 0) {
				fragment.cacheAllIndex = 0;
			}
			DialogBuilder.with(fragment.getBaseActivity()).setTitle("一键缓存全部小说")
					.setItems(new String[] { "只缓存未读章节", "从已缓存处继续缓存" },
							new CacheModeDialogListener(this))
					.setNegativeListener(new CacheDialogCancelListener(this)).show();

		} else {
			fragment.cacheAllIcon.setImageResource(R.drawable.menu_icon_cacheall);
			fragment.cacheAllText.setText(R.string.cacheall);
			fragment.cachingAll = false;
			// If the index is already past the end, there is no current book and nothing is
			// stopped.
			if (fragment.cacheAllIndex < fragment.books.size()) {
				fragment.currentWrapper = fragment.books
						.get(fragment.cacheAllIndex);
				if (fragment.currentWrapper.book != null) {
					MiConfigSingleton.getInstance().cacheManager.stopTask(fragment.currentWrapper.book);
				}
			}
		}
	}

}
