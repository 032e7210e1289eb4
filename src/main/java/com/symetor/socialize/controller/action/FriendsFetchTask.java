/*
 * Loads a friend list for one platform and token off the main thread and passes the outcome to a
 * FetchFriendsListener. onPreExecute signals start, doInBackground calls
 * SocialAction.fetchFriends, and onPostExecute casts the returned object back to FriendsResult for
 * handleResult. Failures inside the fetch are logged and turned into a null result. handleResult
 * then turns that null into code -102 with no friends, so the listener always gets exactly one
 * completion once the task finishes.
 */
package com.symetor.socialize.controller.action;

import android.content.Context;
import android.util.Log;

import com.symetor.socialize.common.BaseTask;
import com.symetor.socialize.exception.SocializeException;
import com.symetor.socialize.response.FriendsResult;
import com.lorlanix.bean.SnsPlatform;
import com.symetor.socialize.controller.listener.SocializeListeners;

class FriendsFetchTask extends BaseTask {

    final ShareRegistry owner;
    private final SocializeListeners.FetchFriendsListener listener;
    private final Context context;
    private final SocialAction action;
    private final String token;
    private final SnsPlatform platform;

    FriendsFetchTask(ShareRegistry owner, SocializeListeners.FetchFriendsListener listener,
                     SocialAction action, Context context, SnsPlatform platform, String token) {
        super();
        this.owner = owner;
        this.listener = listener;
        this.action = action;
        this.context = context;
        this.platform = platform;
        this.token = token;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because doInBackground only returns the value of fetchFriends, which is a
        // FriendsResult or null.
        this.handleResult((FriendsResult) result);
    }

    @Override
    protected Object doInBackground() {
        return this.fetchFriends();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * A null pointer or SocializeException thrown by the action is logged and swallowed, leaving
     * null. A null from the action itself, for example when SocialAction is not initialized, also
     * passes through as null.
     */
    protected FriendsResult fetchFriends() {
        FriendsResult result = null;

        try {
            result = this.action.fetchFriends(context, platform, token);
        } catch (NullPointerException e) {
            Log.e(ShareRegistry.TAG, e.toString());
        } catch (SocializeException e) {
            Log.e(ShareRegistry.TAG, e.toString());
        }

        return result;
    }

    protected void handleResult(FriendsResult result) {
        // The base class's post-execute step runs before the listener hears of the result.
        super.onPostExecute(result);

        if (listener != null) {
            if (result != null) {
                listener.onComplete(result.code, result.friends);
            } else {
                // -102 marks "no result" and carries no friend list.
                listener.onComplete(-102, null);
            }
        }
    }
}
