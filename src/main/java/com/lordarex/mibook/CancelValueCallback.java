/*
 * Cancel listener for the file-chooser dialog: it completes the pending web value callback with
 * null when the dialog is dismissed without a choice.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

class CancelValueCallback implements DialogInterface.OnCancelListener {

  final PageStateListener stateListener;
  final ValueCallback callback;

  CancelValueCallback(PageStateListener stateListener, ValueCallback callback) {
    this.stateListener = stateListener;
    this.callback = callback;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    callback.onReceiveValue(null);
  }

}
