// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.utils.PlatformStore): holds no tokens.
package com.symetor.socialize.utils;

import android.content.Context;

import com.lorlanix.bean.SnsPlatform;

import java.util.HashMap;
import java.util.Map;

public class PlatformStore {
    public static Map<SnsPlatform, String> getTokens(Context context) {
        return new HashMap<SnsPlatform, String>();
    }

    public static boolean hasToken(Context context, SnsPlatform platform) {
        return false;
    }

    public static void saveToken(Context context, SnsPlatform platform, String usid) {
    }

    public static void clearToken(Context context, SnsPlatform platform) {
    }

    public static void clearExpiry(Context context, SnsPlatform platform) {
    }
}
