package com.lordarex.mibook;

import android.net.Uri;

import com.lordarex.libmars.activity.PhotoPickActivity;

class FileChooserResultCallback implements PhotoPickActivity.OnPhotoPickListener {

  final FileChooserClickListener outer;

  FileChooserResultCallback(FileChooserClickListener outer) {
    this.outer = outer;
  }

  @Override
  public void onPhotoPicked(Uri uri, String path) {
    // Only the Uri is passed to the web view; path is not used.
    outer.callback.onReceiveValue(uri);
  }

  @Override
  public void onPickCancelled() {
    // null tells the web view that nothing was chosen.
    outer.callback.onReceiveValue(null);
  }

}
