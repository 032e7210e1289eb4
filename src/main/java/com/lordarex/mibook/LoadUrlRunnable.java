/*
 * Runnable that loads its stored URL into the activity's web view when it runs.
 */
package com.lordarex.mibook;

class LoadUrlRunnable implements Runnable {

  final MainActivity activity;
  final String url;

  LoadUrlRunnable(MainActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void run() {
    activity.webView.loadUrl(url);
  }

}
