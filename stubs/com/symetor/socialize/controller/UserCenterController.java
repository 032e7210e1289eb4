// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.controller.UserCenterController).
package com.symetor.socialize.controller;

import android.util.Log;

public class UserCenterController {
    void logInitError(String message) {
        Log.e("UserCenterController", message);
    }
}
