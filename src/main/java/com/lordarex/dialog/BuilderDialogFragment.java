/*
 * Displays the dialog built by the Builder that show() stores in builder before showing the
 * fragment.
 */
package com.lordarex.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shows the dialog of a DialogBuilder.Builder. A copy recreated with its activity has lost the
 * builder's listeners, so it closes at once.
 */
public class BuilderDialogFragment extends DialogFragment {

	/**
	 * Set by Builder.show and not saved with the instance state.
	 */
	DialogBuilder.Builder builder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (builder == null) {
			// With showsDialog off, onCreateDialog is not called, so a recreated fragment never
			// reaches the null builder.
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return builder.create();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (builder.cancelListener != null) {
			builder.cancelListener.onCancel(dialog);
		}
	}
}
