/*
 * Dialog button handler that calls back into ChangeThemeActivity to save the theme selected there.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

class ChangeThemeSaveListener implements DialogInterface.OnClickListener {
	final ChangeThemeActivity activity;

	ChangeThemeSaveListener(ChangeThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Confirming the dialog applies the selected theme.
		this.activity.saveSelectedTheme();
	}
}
