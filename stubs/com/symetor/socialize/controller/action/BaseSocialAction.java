// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.controller.action.BaseSocialAction): never initialized, so every answer
// is "not initialized" (-104) or "no result" (-102 / null).
package com.symetor.socialize.controller.action;

import android.content.Context;

import com.lorlanix.bean.ShareRecord;
import com.lorlanix.bean.ShareStatus;
import com.lorlanix.bean.SnsPair;
import com.lorlanix.bean.SnsPlatform;
import com.symetor.socialize.controller.CommentService;
import com.symetor.socialize.controller.DataService;
import com.symetor.socialize.controller.LikeService;
import com.symetor.socialize.controller.SocializeController;
import com.symetor.socialize.controller.UserCenterService;
import com.symetor.socialize.exception.SocializeException;
import com.symetor.socialize.media.UMediaObject;
import com.symetor.socialize.response.FriendsResult;
import com.symetor.socialize.response.ShareResult;
import com.symetor.socialize.response.UserResult;

public class BaseSocialAction {
    protected final ShareRecord shareRecord;
    protected LikeService likeService = new SocializeController().likeService();
    protected UserCenterService userCenter;
    protected CommentService commentService = new CommentService();
    protected DataService dataService;

    public BaseSocialAction(ShareRecord shareRecord) {
        this.shareRecord = shareRecord;
    }

    public boolean isInitialized(Context context) {
        return false;
    }

    public int getStatusCode(Context context) {
        return -104;
    }

    public ShareStatus getShareStatus(Context context, SnsPair session, String... subPath) {
        return null;
    }

    public UserResult fetchUser(Context context) throws SocializeException {
        return null;
    }

    public FriendsResult fetchFriends(Context context, SnsPlatform platform, String toUsid) throws SocializeException {
        return null;
    }

    public ShareResult shareTo(Context context, SnsPair share) {
        return null;
    }

    public String getShareText(Context context, UMediaObject media, String platformName) {
        return "";
    }

    public int getAccountCount(Context context) {
        return -102;
    }

    public int getCommentCount(Context context) {
        return -102;
    }
}
