/*
 * Wraps the inherited social operations so that each one first checks isInitialized(context).
 * Calls that pass the check go to the superclass or to the inherited likeService, userCenter,
 * commentService or dataService. Otherwise a fixed failure value is returned. Listener-based calls
 * report -104 through onComplete, together with shareRecord or an empty map. Value-returning calls
 * give null, an empty string, -102 or a ShareStatus built with -104. The three init calls and the
 * comment calls skip the check and delegate directly.
 */
package com.symetor.socialize.controller.action;

import android.content.Context;

import com.symetor.socialize.exception.SocializeException;
import com.symetor.socialize.response.FriendsResult;
import com.symetor.socialize.response.ShareResult;
import com.symetor.socialize.response.UserResult;
import com.lorlanix.bean.ShareContent;
import com.lorlanix.bean.ShareRecord;
import com.lorlanix.bean.ShareStatus;
import com.lorlanix.bean.SnsAccount;
import com.lorlanix.bean.SnsPair;
import com.lorlanix.bean.SnsPlatform;
import com.lorlanix.bean.UMComment;
import com.symetor.socialize.controller.listener.SocializeListeners;
import com.symetor.socialize.media.UMediaObject;

import java.util.HashMap;

public class SocialAction extends BaseSocialAction {

    public SocialAction(ShareRecord shareRecord) {
        super(shareRecord);

    }

    /**
     * No initialization check here, since these calls are what set up the like service.
     */
    protected void initLocal(Context context, SocializeListeners.SocializeClientListener listener) {
        this.likeService.initLocal(context, listener);


    }

    protected void initOffline(Context context, SocializeListeners.SocializeClientListener listener) {
        this.likeService.initOffline(context, listener);
    }

    protected void initOnline(Context context, SocializeListeners.SocializeClientListener listener) {
        this.likeService.initOnline(context, listener);
    }

    /**
     * Callers must pass a non-null listener, because the uninitialized branch calls it without a
     * null check.
     */
    protected void syncAccount(Context context, SnsPlatform platform, SocializeListeners.SocializeClientListener listener) {
        if (isInitialized(context)) {
            this.userCenter.syncAccount(context, platform, listener);
        } else {
            listener.onComplete(-104, shareRecord);
        }

    }

    protected void logout(Context context, SocializeListeners.SocializeClientListener listener) {
        if (isInitialized(context)) {
            this.userCenter.logout(context, listener);
        } else {
            listener.onComplete(-104, shareRecord);
        }
    }

    /**
     * Comments are sent without an initialization check; the comment service decides what happens
     * when the action is not set up.
     */
    public void sendComment(Context context, UMComment comment, SocializeListeners.MulStatusListener listener,
                            SnsPlatform... platforms) {
        this.commentService.sendComment(context, comment, listener, platforms);

    }

    protected void setCommentsEnabled(Context context, boolean enable) {
        this.commentService.setCommentsEnabled(context, enable);
    }

    protected void updateUser(Context context, SnsAccount account, SocializeListeners.SocializeClientListener listener) {
        if (isInitialized(context)) {
            this.userCenter.updateUser(context, account, listener);
        } else {
            listener.onComplete(-104, shareRecord);
        }
    }

    /**
     * Two failure codes can come back. -104 means not initialized; -102 means initialized but the
     * superclass returned no status.
     */
    @Override
    public ShareStatus getShareStatus(Context context, SnsPair session, String... subPath) {
        ShareStatus status;
        if (isInitialized(context)) {
            status = super.getShareStatus(context, session, subPath);
            if (status == null) {
                status = new ShareStatus(-102);
            }
        } else {
            status = new ShareStatus(-104);
        }

        return status;
    }

    protected void bindPlatform(Context context, SnsPlatform platform,
                                SocializeListeners.SocializeClientListener listener) {
        if (isInitialized(context)) {
            this.dataService.bindPlatform(context, platform, listener);
        } else {
            listener.onComplete(-104, shareRecord);
        }
    }

    /**
     * Returns null when not initialized. A SocializeException from the superclass still propagates
     * to the caller, which is why UserFetchTask catches it.
     */
    @Override
    public UserResult fetchUser(Context context) throws SocializeException {
        UserResult userResult = null;
        if (isInitialized(context)) {
            userResult = super.fetchUser(context);
        }

        return userResult;
    }

    /**
     * The service takes the listener before the entity id, so the argument order changes here.
     */
    protected void fetchComments(Context context, long entityId, SocializeListeners.FetchCommetsListener listener) throws SocializeException {
        this.commentService.fetchComments(context, listener, entityId);
    }

    @Override
    public FriendsResult fetchFriends(Context context, SnsPlatform platform, String toUsid) throws SocializeException {
        FriendsResult result = null;
        if (isInitialized(context)) {
            result = super.fetchFriends(context, platform, toUsid);
        }

        return result;
    }

    @Override
    public ShareResult shareTo(Context context, SnsPair share) {
        ShareResult shareResult = null;
        if (isInitialized(context)) {
            shareResult = super.shareTo(context, share);
        }
        return shareResult;
    }


    /**
     * On the uninitialized path the listener gets -104 with a new empty map, not null, so a
     * listener can read the map without a null check.
     */
    public void fetchUmData(Context context, SocializeListeners.UMDataListener listener) {
        if (isInitialized(context)) {
            this.dataService.fetchUmData(context, listener);
        } else {
            listener.onComplete(-104, new HashMap<>());
        }
    }

    public void updateShareRecord(Context context, ShareContent shareContent, SocializeListeners.SocializeClientListener listener) {
        if (isInitialized(context)) {
            this.dataService.updateShareRecord(context, shareContent, listener);
        } else {
            listener.onComplete(-104, shareRecord);
        }
    }

    /**
     * Returns "" rather than null when not initialized, so callers can append the result directly.
     */
    @Override
    public String getShareText(Context context, UMediaObject video, String platformName) {
        String shareText = "";
        if (isInitialized(context)) {
            shareText = super.getShareText(context, video, platformName);
        }

        return shareText;
    }

    /**
     * Starts at -102 and keeps it when not initialized. Callers see -102 here, not the -104 that
     * the listener-based methods report.
     */
    @Override
    public int getAccountCount(Context context) {
        int count = -102;
        if (isInitialized(context)) {
            count = super.getAccountCount(context);
        }

        return count;
    }

    /**
     * When not initialized nothing happens at all; the listener is never called, unlike
     * fetchUmData.
     */
    public void bindPlatforms(Context context, SnsPlatform[] platforms, SocializeListeners.UMDataListener listener) {
        if (isInitialized(context)) {
            this.dataService.bindPlatforms(context, platforms, listener);
        }
    }

    @Override
    public int getCommentCount(Context context) {
        int count = -102;
        if (isInitialized(context)) {
            count = super.getCommentCount(context);
        }

        return count;
    }

}
