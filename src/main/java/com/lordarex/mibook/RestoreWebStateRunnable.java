/*
 * Runnable that restores the activity's web view from the saved state bundle it was created with.
 */
package com.lordarex.mibook;

import android.os.Bundle;

class RestoreWebStateRunnable implements Runnable {

  final MainActivity activity;
  final Bundle bundle;

  RestoreWebStateRunnable(MainActivity activity, Bundle bundle) {
    this.activity = activity;
    this.bundle = bundle;
  }

  @Override
  public void run() {
    activity.webView.restoreState(bundle);
  }

}
