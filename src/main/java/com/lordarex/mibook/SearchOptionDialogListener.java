/*
 * Selects the search engine at the tapped dialog position and refreshes the options menu.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

import com.lordarex.mibook.application.MiConfigSingleton;

class SearchOptionDialogListener implements DialogInterface.OnClickListener {
	final SearchPage page;

	SearchOptionDialogListener(SearchPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MiConfigSingleton.getInstance().searchManager.setSelectedEngine(which);
		// Invalidating makes the menu rebuild, so its items can reflect the newly selected engine.
		this.page.supportInvalidateOptionsMenu();
	}
}
