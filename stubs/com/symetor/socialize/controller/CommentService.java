// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (its comment service, com.symetor.socialize.controller.CommentService): does nothing.
package com.symetor.socialize.controller;

import android.content.Context;

import com.lorlanix.bean.SnsPlatform;
import com.lorlanix.bean.UMComment;
import com.symetor.socialize.controller.listener.SocializeListeners;

public class CommentService {
    public void sendComment(Context context, UMComment comment, SocializeListeners.MulStatusListener listener,
                            SnsPlatform... platforms) {
    }

    public void setCommentsEnabled(Context context, boolean enable) {
    }

    public void fetchComments(Context context, SocializeListeners.FetchCommetsListener listener, long entityId) {
    }
}
