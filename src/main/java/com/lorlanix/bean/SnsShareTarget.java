/*
 * Abstract description of a share target on a platform, with display resources, ordering, flags,
 * an account and a click listener. The constructor keeps the raw key and resolves the enum with
 * SnsPlatform.fromKey, which may give null for an unrecognised key. share only forwards to
 * clickListener, so a target without a listener does nothing when shared.
 */
package com.lorlanix.bean;

import android.content.Context;
import android.text.TextUtils;

import com.symetor.socialize.controller.listener.SocializeListeners;

public abstract class SnsShareTarget {
    private String analyticDescriptor = "Default Analytic Descriptor";
    public int iconResId;
    public int textResId;
    public String label;
    public int sortOrder;
    public boolean disabled = false;
    public boolean visible;
    public boolean enabled;
    public String platformKey;
    public String platformName;
    public SnsPlatform platform;
    public SnsAccount account;
    public SocializeListeners.OnSnsPlatformClickListener clickListener;

    public SnsShareTarget(String sns) {
        this.platformKey = sns;
        this.platform = SnsPlatform.fromKey(sns);
    }

    public String getAnalyticDescriptor() {
        return this.analyticDescriptor;
    }

    public void setAnalyticDescriptor(String descriptor) {
        // A null or empty descriptor is ignored, so the default or last valid value is kept.
        if (!TextUtils.isEmpty(descriptor)) {
            this.analyticDescriptor = descriptor;
        }
    }

    public void share(Context activity, ShareRecord record, SocializeListeners.SnsPostListener listener) {
        if (this.clickListener != null) {
            this.clickListener.share(activity, record, listener);
        }
    }
}
