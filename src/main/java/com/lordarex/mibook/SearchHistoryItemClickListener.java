/*
 * Runs a new search for a tapped history entry.
 */
package com.lordarex.mibook;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
  final SearchPage page;

  SearchHistoryItemClickListener(SearchPage page) {
    this.page = page;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The keyword is read from the row's own text view, so every history row layout must contain
    // that id.
    String keyword = ((TextView) view.findViewById(R.id.sp_item_history)).getText().toString();
    this.page.search(keyword);
  }
}
