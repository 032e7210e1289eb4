/*
 * Opens the homepage and finishes the entry activity, so back does not return to it.
 */
package com.lordarex.mibook;

class EnterHomepageRunnable implements Runnable {
  final EnterActivity activity;

  EnterHomepageRunnable(EnterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.startActivity(Homepage.class);
    this.activity.finish();
  }
}
