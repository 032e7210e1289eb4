/*
 * Moves the Homepage view pager to page index 1 when clicked; the bookshelf fragment's activity
 * must be a Homepage, or the cast throws.
 */
package com.lordarex.mibook.fragment;

import android.view.View;

import com.lordarex.mibook.Homepage;

class SwitchTabClickListener implements View.OnClickListener {
	final BookRackFragment bookshelf;

	SwitchTabClickListener(BookRackFragment bookshelf) {
		this.bookshelf = bookshelf;
	}

	@Override
	public void onClick(View anchor) {
		((Homepage) bookshelf.getActivity()).getViewPager().setCurrentItem(1);
	}
}
