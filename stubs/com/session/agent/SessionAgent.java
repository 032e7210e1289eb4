// Stand-in for the session-tracking SDK (com.session.agent.SessionAgent): resume/pause are only
// written to the log, nothing is sent.
package com.session.agent;

import android.content.Context;
import android.util.Log;

public class SessionAgent {
    public static void onResume(Context context) {
        Log.d("SessionAgent", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("SessionAgent", "onPause " + context.getClass().getSimpleName());
    }
}
