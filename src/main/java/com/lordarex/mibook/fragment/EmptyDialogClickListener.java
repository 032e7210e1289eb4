/*
 * Dialog click handler that takes no action; the fragment it holds is not touched.
 */
package com.lordarex.mibook.fragment;

import android.content.DialogInterface;

class EmptyDialogClickListener implements
		DialogInterface.OnClickListener {

	final BookRackFragment fragment;
	EmptyDialogClickListener(BookRackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
