/*
 * Handles the outcome of sharing to circle. Only success acts: it logs a shared/circle event and
 * sets the shared flag on the singleton.
 */
package com.lordarex.mibook.application;

import android.app.Activity;

import com.lordarex.mibook.helper.StatsTracker;
import com.share.core.ShareHelper;

class ShareCircleCallback implements ShareHelper.ShareCallback {
    final MiConfigSingleton singleton;
    final Activity activity;

    ShareCircleCallback(MiConfigSingleton singleton, Activity activity) {
        this.singleton = singleton;
        this.activity = activity;
    }

    /**
     * Cancel and error are ignored, so the shared flag stays as it was and nothing is logged.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onSuccess() {
        StatsTracker.trackEvent(activity, "shared", "circle");
        MiConfigSingleton.getInstance().setShared(true);
    }
}
