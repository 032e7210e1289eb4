/*
 * Adapts a single-Uri ValueCallback to one that takes a Uri array. Each picked Uri is wrapped into
 * a one-element array and passed on to the wrapped callback.
 */
package com.lordarex.mibook.ui;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Hands the one file picked for chooseFile to a web view that asks for a list of files.
 */
class SingleFileCallback implements ValueCallback<Uri> {

    final ValueCallback<Uri[]> callback;

    SingleFileCallback(ValueCallback<Uri[]> callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Uri uri) {
        // null, for nothing picked, stays null.
        callback.onReceiveValue(uri == null ? null : new Uri[] {uri});
    }
}
