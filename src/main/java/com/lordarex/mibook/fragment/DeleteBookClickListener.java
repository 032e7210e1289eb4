/*
 * On confirmation, removes the book at position through the shared book manager, shows a toast,
 * stops any caching for the wrapper and refreshes the shelf adapters.
 */
package com.lordarex.mibook.fragment;

import android.content.DialogInterface;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.BookWrapper;

class DeleteBookClickListener implements DialogInterface.OnClickListener {
	final BookRackFragment fragment;
	final int position;
	final BookWrapper wrapper;

	DeleteBookClickListener(BookRackFragment rackFragment, int position,
			BookWrapper wrapper) {
		this.fragment = rackFragment;
		this.position = position;
		this.wrapper = wrapper;
	}

	@Override
	public void onClick(DialogInterface dialog, int button) {
		// Removal is by position, so position must still index the same book when the dialog is
		// confirmed.
		MiConfigSingleton.getInstance().bookManager.removeBook(position);

		((MartianActivity) fragment.getActivity())
				.showToast("删除成功");

		fragment.stopCaching(wrapper);

		fragment.refreshAdapters();
	}
}
