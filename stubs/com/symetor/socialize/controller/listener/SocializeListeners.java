// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.controller.listener.SocializeListeners): its callback types.
package com.symetor.socialize.controller.listener;

import android.content.Context;

import com.lorlanix.bean.AccountSelection;
import com.lorlanix.bean.ShareRecord;
import com.lorlanix.bean.SnsAccount;

import java.util.List;
import java.util.Map;

public class SocializeListeners {
    public interface SocializeClientListener {
        void onStart();

        void onComplete(int status, ShareRecord record);
    }

    public interface FetchUserListener {
        void onStart();

        void onComplete(int status, AccountSelection selection);
    }

    public interface FetchFriendsListener {
        void onStart();

        void onComplete(int status, List<SnsAccount> friends);
    }

    public interface UMDataListener {
        void onComplete(int status, Map<String, Object> data);
    }

    public interface OnSnsPlatformClickListener {
        void share(Context context, ShareRecord record, SnsPostListener listener);
    }

    public interface SnsPostListener {
    }

    public interface UserInfoListener {
    }

    public interface MulStatusListener {
    }

    public interface FetchCommetsListener {
    }
}
