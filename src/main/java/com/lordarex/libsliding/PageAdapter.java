/*
 * Abstract page source for SlidingLayout. The layout fills in the package-private layout field in
 * setAdapter. notifyDataChanged uses that field to redraw, and getCurrentView recycles a single
 * cached view through getCursorView.
 */
package com.lordarex.libsliding;

import android.view.View;

/**
 * Supplies the pages of a SlidingLayout: a cursor for the current, next and previous page, the
 * view of a cursor, and the moves between pages.
 */
public abstract class PageAdapter {

	/**
	 * Set by SlidingLayout.setAdapter and null until then; while it is null, notifyDataChanged
	 * does nothing.
	 */
	SlidingLayout layout;
	private View currentView;

	public abstract boolean hasNextPage();

	public abstract boolean hasPrevPage();

	public abstract void moveNext();

	public abstract void movePrev();

	public abstract Object getCurrentItem();

	public abstract Object getNextItem();

	public abstract Object getPrevItem();

	/** Binds the cursor's page into convertView, or into a new view when it can't be reused. */
	public abstract View getCursorView(View convertView, Object cursor);

	/** Called when a page has been turned to or the layout is shown again. */
	public void onVisible() {
	}

	/** Called when the layout is hidden. */
	public void onHidden() {
	}

	/** Shows the current page again in the layout. */
	public void notifyDataChanged() {
		if (layout != null) {
			layout.showCurrentPage();
		}
	}

	/** The current page's view; the last view handed out is passed back for reuse. */
	public View getCurrentView() {
		// The first call passes null as convertView; every later call passes the view returned
		// last time.
		currentView = getCursorView(currentView, getCurrentItem());
		return currentView;
	}
}
