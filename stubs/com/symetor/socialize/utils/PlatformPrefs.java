// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.utils.PlatformPrefs): no platform is ever selected.
package com.symetor.socialize.utils;

import android.content.Context;

import com.lorlanix.bean.SnsPlatform;

public class PlatformPrefs {
    public static boolean hasSelected(Context context) {
        return false;
    }

    public static SnsPlatform getSelected(Context context) {
        return null;
    }

    public static void setSelected(Context context, String platformName) {
    }
}
