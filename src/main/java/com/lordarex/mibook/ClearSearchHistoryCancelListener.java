/*
 * Negative button handler for the clear-history dialog; it does nothing, so the stored history is
 * left as it was.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

class ClearSearchHistoryCancelListener implements DialogInterface.OnClickListener {
  final ClearSearchHistoryClickListener clickListener;

  ClearSearchHistoryCancelListener(ClearSearchHistoryClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
