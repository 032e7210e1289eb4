/*
 * Dialog button listener that holds a download's URL, file name and fourth argument, and passes
 * all three to MainActivity.startDownload when the button is pressed.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {

  final MainActivity activity;
  final String url;
  final String fileName;
  final String referer;

  DownloadClickListener(MainActivity activity, String url, String fileName, String referer) {
    this.activity = activity;
    this.url = url;
    this.fileName = fileName;
    this.referer = referer;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.startDownload(url, fileName, referer);
  }

}
