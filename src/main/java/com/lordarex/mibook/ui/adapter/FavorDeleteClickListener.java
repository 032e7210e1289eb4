/*
 * Handles taps on the delete icon by posting a DeleteConfirmRunnable to the tapped view, so the
 * confirm dialog opens on a later pass of the UI thread.
 */
package com.lordarex.mibook.ui.adapter;

import android.view.View;

import com.lordarex.mibook.data.MiUrlItem;

class FavorDeleteClickListener implements View.OnClickListener {
	
	final FavorAdapter adapter;
	
	final MiUrlItem item;
	
	FavorDeleteClickListener(FavorAdapter adapter, MiUrlItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		v.post(new DeleteConfirmRunnable(this));
	}

}
