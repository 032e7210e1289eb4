/*
 * Expands or collapses the shelf's settings panel on each click. A visible panel is paired with
 * the down icon and a hidden one with the up icon.
 */
package com.lordarex.mibook.fragment;

import android.view.View;

import com.lordarex.mibook.R;

class ToggleViewClickListener implements View.OnClickListener {

	final BookRackFragment fragment;
	ToggleViewClickListener(BookRackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Only GONE counts as collapsed; an INVISIBLE panel is treated as open and gets hidden.
		if (fragment.settingLayout.getVisibility() == View.GONE) {
			fragment.settingLayout.setVisibility(View.VISIBLE);
			fragment.updownIcon.setImageResource(R.drawable.ic_action_down);
		} else {
			fragment.settingLayout.setVisibility(View.GONE);
			fragment.updownIcon.setImageResource(R.drawable.ic_action_up);
		}

	}

}
