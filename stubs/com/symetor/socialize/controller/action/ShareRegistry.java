// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.controller.action.ShareRegistry): the registry of share records.
package com.symetor.socialize.controller.action;

import com.lorlanix.bean.ShareRecord;

import java.util.HashMap;
import java.util.Map;

public class ShareRegistry {
    public static String TAG = "ShareRegistry";
    public static Map<String, ShareRecord> records = new HashMap<String, ShareRecord>();
    ShareRecord session;

    Settings getSettings() {
        return new Settings();
    }

    static class Settings {
        boolean isSyncEnabled() {
            return false;
        }
    }
}
