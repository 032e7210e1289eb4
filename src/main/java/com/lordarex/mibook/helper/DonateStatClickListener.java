/*
 * Positive-button handler for the coming-soon dialog. It opens DonateActivity and then records a
 * donate_click event with value "more" through StatsTracker.
 */
package com.lordarex.mibook.helper;

import android.content.DialogInterface;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.mibook.DonateActivity;

final class DonateStatClickListener implements DialogInterface.OnClickListener {
  final MartianActivity context;
  DonateStatClickListener(MartianActivity context) {
    this.context = context;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    context.startActivity(DonateActivity.class);
    StatsTracker.trackDonateClick(context, "more");
  }
}
