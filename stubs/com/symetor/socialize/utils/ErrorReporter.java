// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.utils.ErrorReporter): errors are only logged.
package com.symetor.socialize.utils;

import android.content.Context;
import android.util.Log;

import com.lorlanix.bean.SnsPlatform;

public class ErrorReporter {
    public static void report(Context context, SnsPlatform platform, int code) {
        Log.w("ErrorReporter", platform + " " + code);
    }
}
