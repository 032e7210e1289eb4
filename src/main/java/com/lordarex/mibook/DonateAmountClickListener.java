/*
 * Turns the picked amount into an analytics event and a donation.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

class DonateAmountClickListener implements DialogInterface.OnClickListener {
  final DonateActivity activity;

  DonateAmountClickListener(DonateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which indexes amountOptions, so the dialog items must follow its order; the event name is
    // alipay_ followed by the amount.
    this.activity.trackEvent("alipay_" + this.activity.amountOptions[which]);
    this.activity.startDonation(this.activity.amountOptions[which]);
  }
}
