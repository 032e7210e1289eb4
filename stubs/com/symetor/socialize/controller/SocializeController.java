// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.controller.SocializeController): hands out the like service stub, which
// only logs that the module is missing.
package com.symetor.socialize.controller;

import android.util.Log;

public class SocializeController {
    public LikeService likeService() {
        return new LikeServiceStub(this);
    }

    void logInitError(String message) {
        Log.e("SocializeController", message);
    }
}
