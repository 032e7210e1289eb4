package com.lordarex.mibook;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final ReadingActivity activity;
	ConfirmDialogListener(ReadingActivity activity) {
		this.activity = activity;
	}
	
  @Override
  public void onClick(DialogInterface dialog, int which) {
      // Adds the book to the rack without caching, then closes the reader.
      activity.setCaching(false);
      activity.addBookToRack();
      activity.closeReader();
  }

}
