/*
 * Negative button handler for a search results dialog that does nothing; the stored activity is
 * never used.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

class SearchResultsDialogCancelListener implements DialogInterface.OnClickListener {
  final SearchResultsActivity activity;

  SearchResultsDialogCancelListener(SearchResultsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
