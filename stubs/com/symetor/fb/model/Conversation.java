// Stand-in for the vendor feedback conversation (com.symetor.fb.model.Conversation): the user's
// replies are stored on the device in order and listed back by sync; no developer messages arrive.
package com.symetor.fb.model;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    public interface SyncListener {
        void onReplies(List<Reply> replies);

        void onMessages(List<Message> messages);
    }

    private final SharedPreferences prefs;

    public Conversation(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private JSONArray stored() {
        try {
            return new JSONArray(prefs.getString("replies", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public void addUserReply(String text) {
        prefs.edit().putString("replies", stored().put(text).toString()).apply();
    }

    /** Hands back every stored reply, oldest first; the message list is always empty. */
    public void sync(SyncListener listener) {
        JSONArray array = stored();
        List<Reply> replies = new ArrayList<Reply>();
        for (int i = 0; i < array.length(); i++) {
            replies.add(new Reply(array.optString(i)));
        }
        listener.onReplies(replies);
        listener.onMessages(new ArrayList<Message>());
    }
}
