// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.controller.UserCenterService).
package com.symetor.socialize.controller;

import android.content.Context;

import com.lorlanix.bean.SnsAccount;
import com.lorlanix.bean.SnsPlatform;
import com.symetor.socialize.controller.listener.SocializeListeners;

public interface UserCenterService {
    void loadUserInfo(Context context, SocializeListeners.UserInfoListener listener);

    void loadUserIds(Context context, int... ids);

    void logout(Context context, SocializeListeners.SocializeClientListener listener);

    void syncAccount(Context context, SnsPlatform platform, SocializeListeners.SocializeClientListener listener);

    void updateUser(Context context, SnsAccount account, SocializeListeners.SocializeClientListener listener);
}
