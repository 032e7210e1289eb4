/*
 * Confirm handler that clears the stored search history and then empties the page's history list.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

import com.lordarex.mibook.application.MiConfigSingleton;

class ClearSearchHistoryConfirmListener implements DialogInterface.OnClickListener {
  final ClearSearchHistoryClickListener clickListener;

  ClearSearchHistoryConfirmListener(ClearSearchHistoryClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    MiConfigSingleton.getInstance().clearSearchHistory();
    // Passing null closes the old cursor and leaves the adapter with no rows, so the list empties
    // at once.
    this.clickListener.page.historyAdapter.changeCursor(null);
  }
}
