// Stand-in for the vendor feedback service (com.symetor.fb.FeedbackManager): the conversation and
// the user's contact are kept on the device in SharedPreferences; nothing is sent and nobody replies.
package com.symetor.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.symetor.fb.model.Conversation;
import com.symetor.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FeedbackManager {
    private final Context context;
    private final SharedPreferences prefs;

    public FeedbackManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("symetor_fb", Context.MODE_PRIVATE);
    }

    /** Opens the app's own conversation screen, as the vendor's screen does not exist here. */
    public void startFeedbackActivity() {
        Intent intent = new Intent().setClassName(context, "com.lordarex.libtps.symetorConversation");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public Conversation getConversation() {
        return new Conversation(prefs);
    }

    /** Null until a contact has been stored. */
    public UserInfo getUserInfo() {
        String stored = prefs.getString("contact", null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            Map<String, String> contact = new HashMap<String, String>();
            for (Iterator<String> keys = json.keys(); keys.hasNext();) {
                String key = keys.next();
                contact.put(key, json.getString(key));
            }
            UserInfo info = new UserInfo();
            info.setContact(contact);
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    public void setUserInfo(UserInfo info) {
        Map<String, String> contact = info.getContact();
        prefs.edit().putString("contact", contact == null ? null : new JSONObject(contact).toString()).apply();
    }
}
