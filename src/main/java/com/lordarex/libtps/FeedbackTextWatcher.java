/*
 * Keeps the submit button's click handler in step with whether the reply has content; only
 * afterTextChanged acts.
 */
package com.lordarex.libtps;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Points the submit button at FeedbackSubmitListener while the reply holds more than blanks, and
 * back at EmptyContentClickListener when it doesn't. Text typed before the buttons are bound is
 * picked up on the next change.
 */
class FeedbackTextWatcher implements TextWatcher {
  final symetorConversation activity;

  FeedbackTextWatcher(symetorConversation activity) {
    this.activity = activity;
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  public void afterTextChanged(Editable s) {
    // Until the activity has bound its button, changes are ignored here.
    if (this.activity.submitButton == null) {
      return;
    }
    // trim drops the blanks, so a reply of only spaces counts as empty. A new listener object is
    // set on every change.
    if (s.toString().trim().length() > 0) {
      this.activity.submitButton.setOnClickListener(new FeedbackSubmitListener(this));
    } else {
      this.activity.submitButton.setOnClickListener(new EmptyContentClickListener(this.activity));
    }
  }
}
