/*
 * Handles a choice in the web file-chooser dialog. It first registers a photo-pick listener that
 * forwards the result to the pending callback, then starts the gallery picker for item 0 or the
 * camera for item 1.
 */
package com.lordarex.mibook;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import com.lordarex.mibook.application.MiConfigSingleton;

class FileChooserClickListener implements DialogInterface.OnClickListener {

  final PageStateListener stateListener;
  final ValueCallback callback;

  FileChooserClickListener(PageStateListener stateListener, ValueCallback callback) {
    this.stateListener = stateListener;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The listener is registered before either picker starts, so the picker's result, or its
    // cancellation, reaches the callback.
    stateListener.activity.setOnPhotoPickListener(new FileChooserResultCallback(this));
    if (which == 0) {
      stateListener.activity.pickImageFromGallery();
    } else if (which == 1) {
      // The photo goes into the app's image directory, with a ttb_ prefix and a .jpeg suffix.
      stateListener.activity.takePhoto("ttb_", ".jpeg",
              MiConfigSingleton.getInstance().getImageDir());
    }
  }

}
