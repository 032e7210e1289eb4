/*
 * Handles the outcome of sharing to friends. Success logs a shared/friends event through
 * StatsTracker and sets the shared flag via MiConfigSingleton.getInstance().
 */
package com.lordarex.mibook.application;

import android.app.Activity;

import com.lordarex.mibook.helper.StatsTracker;
import com.share.core.ShareHelper;

// 分享给好友回调
class ShareFriendsCallback implements ShareHelper.ShareCallback {
    final MiConfigSingleton singleton;
    final Activity activity;

    ShareFriendsCallback(MiConfigSingleton singleton, Activity activity) {
        this.singleton = singleton;
        this.activity = activity;
    }

    /**
     * Cancelling or failing leaves the shared flag and the statistics untouched, since both
     * handlers are empty.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onSuccess() {
        StatsTracker.trackEvent(activity, "shared", "friends");
        MiConfigSingleton.getInstance().setShared(true);
    }
}
