/*
 * Implements UserCenterService by sending the same fixed message to the controller's logInitError
 * from each of its five calls. No call reads its arguments, changes state or calls a listener. A
 * caller that waits for a completion callback from loadUserInfo, logout, syncAccount or updateUser
 * therefore never gets one.
 */
package com.symetor.socialize.controller;

import android.content.Context;

import com.lorlanix.bean.SnsAccount;
import com.lorlanix.bean.SnsPlatform;
import com.symetor.socialize.controller.listener.SocializeListeners;

// Stand-in used when the user center module is missing; every call only reports the init error.
class UserCenterServiceStub implements UserCenterService {
    /**
     * Its logInitError is the only method of the controller this class calls.
     */
    final UserCenterController mController;

    UserCenterServiceStub(UserCenterController controller) {
        this.mController = controller;
    }

    @Override
    public void loadUserInfo(Context context, SocializeListeners.UserInfoListener listener) {
        mController.logInitError("init LikeService failed,please add SocialSDK_ucenter.jar file");
    }

    @Override
    public void loadUserIds(Context context, int... ids) {
        mController.logInitError("init LikeService failed,please add SocialSDK_ucenter.jar file");
    }

    @Override
    public void logout(Context context, SocializeListeners.SocializeClientListener listener) {
        mController.logInitError("init LikeService failed,please add SocialSDK_ucenter.jar file");
    }

    @Override
    public void syncAccount(Context context, SnsPlatform platform, SocializeListeners.SocializeClientListener listener) {
        mController.logInitError("init LikeService failed,please add SocialSDK_ucenter.jar file");
    }

    @Override
    public void updateUser(Context context, SnsAccount account, SocializeListeners.SocializeClientListener listener) {
        mController.logInitError("init LikeService failed,please add SocialSDK_ucenter.jar file");
    }

}
