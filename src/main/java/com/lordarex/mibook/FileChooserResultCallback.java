/*
 * Forwards the outcome of a photo pick to the page's file-chooser callback: the picked Uri on
 * success, or null when the pick is cancelled, so the request is answered either way.
 */
package com.lordarex.mibook;

import android.net.Uri;

import com.lordarex.libmars.activity.PhotoPickActivity;

class FileChooserResultCallback implements PhotoPickActivity.OnPhotoPickListener {

  final FileChooserClickListener clickListener;

  FileChooserResultCallback(FileChooserClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onPhotoPicked(Uri uri, String path) {
    clickListener.callback.onReceiveValue(uri);
  }

  @Override
  public void onPickCancelled() {
    clickListener.callback.onReceiveValue(null);
  }

}
