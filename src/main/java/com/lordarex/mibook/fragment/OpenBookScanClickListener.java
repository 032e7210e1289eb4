/*
 * Opens the book scan screen from the shelf's settings panel. It then collapses that panel and
 * sets the up icon to match ToggleViewClickListener's collapsed state. The host activity must be a
 * BaseActivity.
 */
package com.lordarex.mibook.fragment;

import android.view.View;

import com.lordarex.mibook.BaseActivity;
import com.lordarex.mibook.BookScanActivity;
import com.lordarex.mibook.R;

class OpenBookScanClickListener implements View.OnClickListener {

	final BookRackFragment fragment;

	OpenBookScanClickListener(BookRackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		BaseActivity baseActivity = (BaseActivity) fragment
				.getActivity();
		baseActivity.startActivity(BookScanActivity.class);
		fragment.settingLayout.setVisibility(View.GONE);
		fragment.updownIcon.setImageResource(R.drawable.ic_action_up);
	}

}
