// Stand-in for the share-to-messenger SDK wrapper (com.share.core.ShareHelper): there is no
// sharing service, so every share ends in onError and is never reported as shared.
package com.share.core;

import android.app.Activity;
import android.util.Log;

public class ShareHelper {
    public interface ShareCallback {
        void onSuccess();

        void onCancel();

        void onError(String error);
    }

    /** Shares to the messenger's timeline ("moments"). */
    public static void shareToTimeline(Activity activity, String title, String text, String url, ShareCallback callback) {
        Log.d("ShareHelper", "timeline " + title + " " + url);
        callback.onError("share service not available");
    }

    /** Shares to a messenger chat ("friends"). */
    public static void shareToSession(Activity activity, String title, String text, String url, ShareCallback callback) {
        Log.d("ShareHelper", "session " + title + " " + url);
        callback.onError("share service not available");
    }
}
