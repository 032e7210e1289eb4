package com.lordarex.mibook;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import com.lordarex.mibook.application.MiConfigSingleton;

class FileChooserClickListener implements DialogInterface.OnClickListener {

  final PageStateListener outer;
  final ValueCallback callback;

  FileChooserClickListener(PageStateListener outer, ValueCallback callback) {
    this.outer = outer;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The listener is set before the picker starts, so the result reaches this request's callback.
    outer.activity.setOnPhotoPickListener(new FileChooserResultCallback(this));
    // Indexes follow the item order in onFileChooser. Any other value starts nothing.
    if (which == 0) {
      outer.activity.pickImageFromGallery();
    } else if (which == 1) {
      // The photo file gets the "ttb_" prefix and ".jpeg" suffix and goes in the image directory.
      outer.activity.takePhoto("ttb_", ".jpeg",
              MiConfigSingleton.getInstance().getImageDir());
    }
  }

}
