/*
 * Dialog click listener whose onClick does nothing for any button; it only stores the fragment
 * passed in.
 */
package com.lordarex.mibook.fragment;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {
	final BookRackFragment fragment;

	NoopDialogListener(BookRackFragment bookRackFragment) {
		this.fragment = bookRackFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int button) {
	}
}
