/*
 * Search button handler that passes the edit box text, unchanged and possibly empty, to the page's
 * search.
 */
package com.lordarex.mibook;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
  final SearchPage page;

  SearchButtonClickListener(SearchPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    String terms = this.page.searchEdit.getText().toString();
    this.page.search(terms);
  }
}
