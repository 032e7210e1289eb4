/*
 * Runs a search from the keyboard's send action or from an Enter key event.
 */
package com.lordarex.mibook;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final SearchPage page;

  SearchEditorActionListener(SearchPage page) {
    this.page = page;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean handled = false;
    // event is null for IME actions, so it is checked before its key code is read. Returning true
    // consumes the action, so default handling is skipped.
    if (actionId == EditorInfo.IME_ACTION_SEND
        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
      String terms = this.page.searchEdit.getText().toString();
      this.page.search(terms);
      handled = true;
    }

    return handled;
  }
}
