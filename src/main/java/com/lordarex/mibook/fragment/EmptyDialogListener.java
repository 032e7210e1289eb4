/*
 * Dialog click listener that takes no action when a button is pressed; it only keeps a reference
 * to the fragment passed in.
 */
package com.lordarex.mibook.fragment;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
	final BookRackFragment fragment;

	EmptyDialogListener(BookRackFragment bookRackFragment) {
		this.fragment = bookRackFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
