/*
 * Dialog button handler whose only effect is calling the reading activity's onCancelled, whatever
 * button index it gets.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

	final ReadingActivity activity;
	DialogCancelListener(ReadingActivity activity) {
		this.activity = activity;
	}
	
  @Override
  public void onClick(DialogInterface dialog, int which) {
	  activity.onCancelled();
  }


}
