package com.lordarex.mibook;

import android.content.DialogInterface;

class ChangeThemeDialogListener implements DialogInterface.OnClickListener {
	final ChangeThemeActivity activity;

	ChangeThemeDialogListener(ChangeThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Confirming the dialog applies the selected theme.
		this.activity.saveSelectedTheme();
	}
}
