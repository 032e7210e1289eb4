/*
 * Runs SocialAction.fetchUser off the main thread, then reports the code and account selection to
 * a FetchUserListener, or -102 when no result came back. After a successful fetch, syncPlatforms
 * brings local state in line with the server, but only when the result has a selection and the
 * owner's settings enable sync. It writes through PlatformStore (per-platform tokens and expiry)
 * and PlatformPrefs (the selected platform). Sync errors are logged and never stop the fetched
 * result from reaching the listener.
 */
package com.symetor.socialize.controller.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.symetor.socialize.common.BaseTask;
import com.symetor.socialize.exception.SocializeException;
import com.symetor.socialize.response.UserResult;
import com.lorlanix.bean.AccountSelection;
import com.lorlanix.bean.SnsAccount;
import com.lorlanix.bean.SnsPlatform;
import com.symetor.socialize.controller.listener.SocializeListeners;
import com.symetor.socialize.utils.PlatformPrefs;
import com.symetor.socialize.utils.PlatformStore;

import java.util.Map;

/**
 * Fetches the user in the background and, if enabled, syncs the stored
 * platform accounts with the result.
 */
class UserFetchTask extends BaseTask {

    final ShareRegistry owner;
    private final SocializeListeners.FetchUserListener listener;
    private final Context context;
    private final SocialAction action;


    UserFetchTask(ShareRegistry owner, SocializeListeners.FetchUserListener listener,
                  SocialAction action, Context context) {
        super();
        this.owner = owner;
        this.listener = listener;
        this.action = action;
        this.context = context;
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleResult((UserResult) result);
    }

    @Override
    protected Object doInBackground() {
        return this.fetchUser();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onStart();
        }
    }

    protected UserResult fetchUser() {
        UserResult result = null;
        try {
            result = action.fetchUser(context);
            if (result != null) {
                try {
                    // The inner try keeps a sync failure from discarding a result that was already
                    // fetched.
                    if (result.selection != null && this.owner.getSettings().isSyncEnabled()) {
                        // attempt to sync with user center if enabled
                        syncPlatforms(this.context, result.selection);
                    }
                } catch (Exception e) {
                    Log.w(ShareRegistry.TAG, "Sync user center failed..", e);
                }
            }
        } catch (SocializeException e) {
            Log.e(ShareRegistry.TAG, e.toString());
        }
        return result;
    }

    private void syncPlatforms(Context context, AccountSelection selection) {
        if (selection.accounts != null) {
            // Holds the platforms stored locally before the loop. The loop removes each one the
            // server still reports, so only stale ones are left at the end.
            Map<SnsPlatform, String> storedPlatforms = PlatformStore.getTokens(context);
            for (SnsAccount snsAccount : selection.accounts) {
                try {
                    // Accounts with an empty usid are skipped entirely. Their platform stays in
                    // storedPlatforms, so its local token is cleared below.
                    if (!TextUtils.isEmpty(snsAccount.getUsid())) {
                        SnsPlatform platform = SnsPlatform.fromName(snsAccount.getPlatform());
                        // An existing token is never overwritten; only platforms with no token get
                        // the server's usid.
                        if (platform != null && !PlatformStore.hasToken(context, platform)) {
                            PlatformStore.saveToken(context, platform, snsAccount.getUsid());
                        }
                        // Example: stored {A, B} and server accounts A("x") and C("y"). C gets
                        // token "y" if it has none, A is removed from the map, and B remains to be
                        // cleared.
                        if (platform != null && storedPlatforms.containsKey(platform)) {
                            storedPlatforms.remove(platform);
                        }
                    }
                } catch (Exception e) {
                    // A failure on one account is logged and the loop moves on. That account's
                    // platform may then stay in storedPlatforms and have its token cleared.
                    Log.w(ShareRegistry.TAG, "Sync user center failed..", e);
                }
            }
            // clear platforms that aren't in use any longer
            if (storedPlatforms.size() > 0) {
                for (SnsPlatform p : storedPlatforms.keySet()) {
                    // Both the token and its expiry are removed, so a dropped platform leaves no
                    // partial entry.
                    PlatformStore.clearToken(context, p);
                    PlatformStore.clearExpiry(context, p);
                }

            }
        }

        // The server's platform, when known, is selected when none is stored, or when it differs
        // from the stored one.
        if (selection.account != null) {
            // This block runs even when selection.accounts is null. A name that fromName cannot
            // resolve gives null, and the stored selection is then left alone.
            SnsPlatform platform = SnsPlatform.fromName(selection.account.getPlatform());
            boolean shouldUpdate = false;
            if (PlatformPrefs.hasSelected(context)) {
                SnsPlatform selectedPlatform = PlatformPrefs.getSelected(context);
                if (platform != null && platform != selectedPlatform) {
                    shouldUpdate = true;
                }
            } else {
                shouldUpdate = platform != null;
            }

            if (shouldUpdate) {
                // shouldUpdate is only true when platform is non-null, so toString cannot fail
                // here.
                PlatformPrefs.setSelected(context, platform.toString());
            }
        }
    }

    protected void handleResult(UserResult result) {
        // notify user of the result
        super.onPostExecute(result);

        if (listener != null) {
            if (result != null) {
                listener.onComplete(result.code, result.selection);
            } else {
                // -102 covers every null path, including an uninitialized action and a swallowed
                // SocializeException.
                listener.onComplete(-102, null);
            }
        }
    }
}
