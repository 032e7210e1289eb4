/*
 * Implements LikeService by sending one fixed message to the controller's logInitError from each
 * of the three init calls. The context and listener are ignored, so the listener never receives
 * onStart or onComplete and callers must not wait on it.
 */
package com.symetor.socialize.controller;

import android.content.Context;

import com.symetor.socialize.controller.listener.SocializeListeners;

// Stand-in used when the like module is missing; every call only reports the init error.
class LikeServiceStub implements LikeService {
    /**
     * Used only to report the init error and never replaced after construction.
     */
    final SocializeController mController;

    LikeServiceStub(SocializeController controller) {
        this.mController = controller;
    }

    @Override
    public void initLocal(Context context, SocializeListeners.SocializeClientListener listener) {
        mController.logInitError("init LikeService failed,please add SocialSDK_like.jar file");
    }

    @Override
    public void initOffline(Context context, SocializeListeners.SocializeClientListener listener) {
        mController.logInitError("init LikeService failed,please add SocialSDK_like.jar file");
    }

    @Override
    public void initOnline(Context context, SocializeListeners.SocializeClientListener listener) {
        mController.logInitError("init LikeService failed,please add SocialSDK_like.jar file");
    }

}
