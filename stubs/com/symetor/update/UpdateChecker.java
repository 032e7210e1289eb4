// Stand-in for the vendor update service (com.symetor.update.UpdateChecker): there is no update
// server, so a check never finds an update; the calls are only written to the log.
package com.symetor.update;

import android.content.Context;
import android.util.Log;

public class UpdateChecker {
    public static void checkUpdate(Context context) {
        Log.d("UpdateChecker", "checkUpdate: no update");
    }

    public static void prepareUpdate(Context context) {
        Log.d("UpdateChecker", "prepareUpdate");
    }
}
