/*
 * Builds the yes/no dialog that asks whether to delete a favorite, connecting
 * DeleteConfirmClickListener and CancelClickListener to its buttons.
 */
package com.lordarex.mibook.ui.adapter;

import android.support.v4.app.FragmentActivity;

import com.lordarex.dialog.DialogBuilder;

class DeleteConfirmRunnable implements Runnable {
	
	final FavorDeleteClickListener clickListener;
	
	DeleteConfirmRunnable(FavorDeleteClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		// The runnable is posted, so by the time it runs the activity may be gone or finishing;
		// the dialog is skipped in that case.
		if (clickListener.adapter.activity == null || clickListener.adapter.activity.isFinishing()) {
			return;
		}
		// The cast requires FavorAdapter's activity to be a FragmentActivity.
		DialogBuilder.with((FragmentActivity) clickListener.adapter.activity)
		.setTitle("删除提示")
		.setMessage("是否删除 \"" + clickListener.item.title + "\"?")
		.setPositiveListener(new DeleteConfirmClickListener(this))
		.setNegativeListener(new CancelClickListener(this))
		.show();
	}

}
