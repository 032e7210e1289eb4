/*
 * Handles the positive button of the favorite-delete dialog: it removes the MiUrlItem through
 * MiConfigSingleton.removeFavor, refreshes the FavorAdapter, and shows a message with the deleted
 * title.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.DialogInterface;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.mibook.application.MiConfigSingleton;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
	
	final DeleteConfirmRunnable runnable;
	
	DeleteConfirmClickListener(DeleteConfirmRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// Removal runs before notifyDataSetChanged so the redraw comes after the change.
		MiConfigSingleton.getInstance().removeFavor(runnable.clickListener.item);
		// The success message casts the activity to MartianActivity.
		runnable.clickListener.adapter.notifyDataSetChanged();
		((MartianActivity) runnable.clickListener.adapter.activity).showMessage(
				"\"" + runnable.clickListener.item.title + "\" 删除成功!");
	}

}
