// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.controller.LikeService).
package com.symetor.socialize.controller;

import android.content.Context;

import com.symetor.socialize.controller.listener.SocializeListeners.SocializeClientListener;

public interface LikeService {
    void initLocal(Context context, SocializeClientListener listener);

    void initOffline(Context context, SocializeClientListener listener);

    void initOnline(Context context, SocializeClientListener listener);
}
