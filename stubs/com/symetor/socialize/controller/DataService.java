// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (its data service, com.symetor.socialize.controller.DataService).
package com.symetor.socialize.controller;

import android.content.Context;

import com.lorlanix.bean.ShareContent;
import com.lorlanix.bean.SnsPlatform;
import com.symetor.socialize.controller.listener.SocializeListeners;

public interface DataService {
    void bindPlatform(Context context, SnsPlatform platform, SocializeListeners.SocializeClientListener listener);

    void fetchUmData(Context context, SocializeListeners.UMDataListener listener);

    void updateShareRecord(Context context, ShareContent content, SocializeListeners.SocializeClientListener listener);

    void bindPlatforms(Context context, SnsPlatform[] platforms, SocializeListeners.UMDataListener listener);
}
