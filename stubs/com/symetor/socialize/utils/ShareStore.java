// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.utils.ShareStore): stores no counts.
package com.symetor.socialize.utils;

import android.content.Context;

import com.lorlanix.bean.SnsPlatform;

import java.util.HashMap;
import java.util.Map;

public class ShareStore {
    public static void reset(Context context) {
    }

    public static Map<SnsPlatform, StringBuilder> getPlatformBuffers() {
        return new HashMap<SnsPlatform, StringBuilder>();
    }

    public static Map<String, Integer> getGlobalCounters() {
        return new HashMap<String, Integer>();
    }

    public static Map<String, Integer> getCounters(Context context) {
        return new HashMap<String, Integer>();
    }

    public static void saveCount(Context context, SnsPlatform platform, int count) {
    }

    public static void removeCount(Context context, SnsPlatform platform, int count) {
    }

    public static void saveFlag(Context context, boolean flag) {
    }
}
